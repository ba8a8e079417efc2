package app.settings.ui;

import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;

public final class ImageDeleteAccessibilityDelegate extends androidx.core.view.b_2 {
    public final int index;
    public final ImageMultiButtonPreference preference;
    public final String text;

    public ImageDeleteAccessibilityDelegate(ImageMultiButtonPreference imageMultiButtonPreference, String str, int index) {
        this.preference = imageMultiButtonPreference;
        this.text = str;
        this.index = index;
    }

    @Override
    public final void d(View view, c0.f_2 info) {
        a_2.onInitializeAccessibilityNodeInfo(view, info.a);
        info.l(this.text);
        info.b(c0.d_2.e);
    }

    @Override
    public final void h(View view, int i) {
        ImageMultiButtonPreference imagePreference = this.preference;
        // Reads as "<delete text> <title> <n>" with n 1-based, e.g. index 2 gives 3. Unlike the
        // other delegates, every event type goes straight to super with no delay.
        view.setContentDescription(imagePreference.context.getResources().getString(R.string.setting_delete_icon_decription)
                + " " + imagePreference.getButtonTitle() + " " + (this.index + 1));
        super.h(view, i);
    }
}
