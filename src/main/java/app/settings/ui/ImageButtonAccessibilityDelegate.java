/*
 * Gives an image button of a multi-button preference its accessibility role, a disabled state
 * while the preference is in selection mode 2, and a click action. The content description is
 * refreshed from the preference's option label on every event, and the first click event is
 * announced after a delay.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;

public final class ImageButtonAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final String text;
    public boolean announced = false;
    public final ImageMultiButtonPreference preference;

    public ImageButtonAccessibilityDelegate(ImageMultiButtonPreference imageMultiButtonPreference, String text) {
        this.preference = imageMultiButtonPreference;
        this.text = text;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setRoleDescription(this.text);
        CustomMultiButtonPreference buttonPreference = this.preference;
        // Selection mode 2 reports the disabled string; every other mode clears the state to an
        // empty string.
        view.setStateDescription(buttonPreference.selectionMode != 2
                ? "" : buttonPreference.context.getResources().getString(R.string.tts_disabled));
        info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        view.setContentDescription(this.preference.getOptionLabel());
        // Type 1 is AccessibilityEvent.TYPE_VIEW_CLICKED. The first one is re-sent 1.2 s later
        // from the main looper. Because announced is never reset here, every later click event is
        // dropped.
        if (i == 1) {
            if (!this.announced) {
                this.announced = true;
                new Handler(Looper.getMainLooper()).postDelayed(() -> super.sendAccessibilityEvent(view, i), 1_200);
                return;
            }
            return;
        }
        super.sendAccessibilityEvent(view, i);
    }
}
