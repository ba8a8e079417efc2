package app.settings.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;

public final class ImageButtonAccessibilityDelegate extends androidx.core.view.b_2 {
    public final String text;
    public boolean announced = false;
    public final ImageMultiButtonPreference preference;

    public ImageButtonAccessibilityDelegate(ImageMultiButtonPreference imageMultiButtonPreference, String str) {
        this.preference = imageMultiButtonPreference;
        this.text = str;
    }

    @Override
    public final void d(View view, c0.f_2 info) {
        a_2.onInitializeAccessibilityNodeInfo(view, info.a);
        info.l(this.text);
        CustomMultiButtonPreference buttonPreference = this.preference;
        // The disabled phrase is set only in selection mode 2; every other mode clears the state.
        view.setStateDescription(buttonPreference.selectionMode != 2
                ? "" : buttonPreference.context.getResources().getString(R.string.tts_disabled));
        info.b(c0.d_2.e);
    }

    @Override
    public final void h(View view, int i) {
        view.setContentDescription(this.preference.getOptionLabel());
        // Type 1 is posted once, after 1200 ms. Later type-1 events are dropped because announced
        // is never reset here.
        if (i == 1) {
            if (!this.announced) {
                this.announced = true;
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.profileinstaller.a(this, view, i, 4), 1_200);
                return;
            }
            return;
        }
        super.h(view, i);
    }
}
