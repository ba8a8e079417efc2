/*
 * Gives text buttons of a multi-button preference their accessibility role, spoken label and
 * selection state. Unlike the image delegates, the state is worked out when an event is sent, not
 * when the node info is built. It is filled in only while the preference is outside selection mode
 * 2 and the enabled flag passed at construction is true.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;

public final class TextAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final String contentText;
    public final String description;
    public boolean announced = false;
    public final CustomMultiButtonPreference preference;
    /**
     * Fixed at construction. When it is false the state is always empty, whatever the selection.
     */
    public final boolean enabled;

    public TextAccessibilityDelegate(CustomMultiButtonPreference preference, String contentText, String description, boolean enabled) {
        this.preference = preference;
        this.contentText = contentText;
        this.description = description;
        this.enabled = enabled;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setRoleDescription(this.contentText);
        info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        view.setContentDescription(this.description);
        CustomMultiButtonPreference buttonPreference = this.preference;
        String stateDescription = "";
        if (buttonPreference.selectionMode != 2 && enabled) {
            // Selection means this view equals the button at selectedIndex.
            boolean selected = buttonPreference.buttons[buttonPreference.selectedIndex].equals(view);
            stateDescription = buttonPreference.context.getResources()
                    .getString(selected ? R.string.tts_selected : R.string.tts_not_selected);
        }
        view.setStateDescription(stateDescription);
        // Only the first click event is announced, 1.2 s later on the main looper; later ones are
        // dropped because announced is never reset.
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
