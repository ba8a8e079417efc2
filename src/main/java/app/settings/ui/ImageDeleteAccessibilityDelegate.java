/*
 * Describes the delete icon on an image button for accessibility. It sets fixed role text and a
 * click action when the node is built, and rebuilds the spoken label just before each event.
 */
package app.settings.ui;

import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;

public final class ImageDeleteAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final int index;
    public final ImageMultiButtonPreference preference;
    public final String text;

    public ImageDeleteAccessibilityDelegate(ImageMultiButtonPreference imageMultiButtonPreference, String text, int index) {
        this.preference = imageMultiButtonPreference;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setRoleDescription(this.text);
        info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        ImageMultiButtonPreference imagePreference = this.preference;
        // Example: index 0 gives the delete label, a space, the button title, a space and 1,
        // because the position is spoken one-based.
        view.setContentDescription(imagePreference.context.getResources().getString(R.string.setting_delete_icon_decription)
                + " " + imagePreference.getButtonTitle() + " " + (this.index + 1));
        // Unlike the button delegates, every event type is sent at once, with no delay or
        // suppression.
        super.sendAccessibilityEvent(view, i);
    }
}
