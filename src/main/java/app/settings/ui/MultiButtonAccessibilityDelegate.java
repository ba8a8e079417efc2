/*
 * Supplies accessibility role, state and spoken labels for buttons of a multi-button preference in
 * one of two styles chosen by mode. Mode 0 treats the preference as a color picker and names each
 * button after its color. Any other mode treats it as an image picker and names the button by
 * title and one-based position. In both styles the state says whether this view is the selected
 * button, except in selection mode 2, and the first click event is announced after a delay while
 * later ones are dropped.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.ColorMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;

import java.util.Objects;

public final class MultiButtonAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {

    /**
     * 0 selects the color behaviour and requires a ColorMultiButtonPreference. Any other value
     * selects the image behaviour and requires an ImageMultiButtonPreference; the casts below
     * throw ClassCastException otherwise.
     */
    public final int mode;
    public final CustomMultiButtonPreference preference;
    public final int index;
    public final String description;
    /**
     * Set on the first click event and never cleared here, so each delegate sends at most one
     * click announcement.
     */
    public boolean announced = false;

    public MultiButtonAccessibilityDelegate(CustomMultiButtonPreference preference, String description, int index, int mode) {
        this.mode = mode;
        this.preference = preference;
        this.description = description;
        this.index = index;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0 : {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setRoleDescription(this.description);
                CustomMultiButtonPreference colorPreference = (ColorMultiButtonPreference) this.preference;
                String stateDescription;
                // Selection mode 2 blanks the state. Otherwise the view is compared with the
                // button at selectedIndex, so it reads as selected only when it is that exact
                // button.
                if (colorPreference.selectionMode == 2) {
                    stateDescription = "";
                } else {
                    boolean selected = colorPreference.buttons[colorPreference.selectedIndex].equals(view);
                    stateDescription = colorPreference.context.getResources()
                            .getString(selected ? R.string.tts_selected : R.string.tts_not_selected);
                }
                view.setStateDescription(stateDescription);
                info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                break;
            }
            default :
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setRoleDescription(this.description);
                view.setStateDescription(getStateDescription(view));
                info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                break;
        }
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        switch (mode) {
            case 0 : {
                CustomMultiButtonPreference customMultiButtonPreference = this.preference;
                int indexValue = this.index;
                Log.i("VSET/ColorMultiButtonPreference", "getColorButtonDescription: " + indexValue);
                // The drawable at this index must be a ColorDrawable. Integer.toHexString gives
                // lowercase digits without leading zeros, so only an opaque color yields eight
                // characters starting with ff and can match the keys below.
                String hexString = Integer.toHexString(((ColorDrawable) ((ColorMultiButtonPreference) customMultiButtonPreference).images.get(indexValue)).getColor());
                Context context = ((ColorMultiButtonPreference) customMultiButtonPreference).getContext();
                // With a null context the raw hex string becomes the description.
                if (!Objects.isNull(context)) {
                    // Map the button color to its spoken name
                    int colorIndex = -1;
                    // An unmatched color leaves colorIndex at -1, and the second switch then keeps
                    // the hex string as the spoken text.
                    switch (hexString) {
                        case "ffa59bdc":
                            colorIndex = 0;
                            break;
                        case "fff69fa2":
                            colorIndex = 1;
                            break;
                        case "ff82c5c9":
                            colorIndex = 2;
                            break;
                        case "ffbbca9e":
                            colorIndex = 3;
                            break;
                        default:
                            break;
                    }
                    switch (colorIndex) {
                        case 0:
                            hexString = context.getResources().getString(R.string.light_violet);
                            break;
                        case 1:
                            hexString = context.getResources().getString(R.string.light_red);
                            break;
                        case 2:
                            hexString = context.getResources().getString(R.string.light_azure);
                            break;
                        case 3:
                            hexString = context.getResources().getString(R.string.light_green);
                            break;
                        default:
                            break;
                    }
                    Log.i("VSET/ColorMultiButtonPreference", "getColorButtonDescription: " + hexString);
                }
                view.setContentDescription(hexString);
                // Color buttons wait only 100 ms before the first click announcement, against 1200
                // ms for image buttons.
                if (i == 1) {
                    if (!this.announced) {
                        this.announced = true;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> super.sendAccessibilityEvent(view, i), 100);
                    }
                } else {
                    super.sendAccessibilityEvent(view, i);
                }
                break;
            }
            default : {
                int indexValue1 = this.index;
                ImageMultiButtonPreference imagePreference = (ImageMultiButtonPreference) this.preference;
                // Outside selection mode 2 the prefix is empty, so the label begins with a space;
                // for index 2 it is a space, the title, a space and 3.
                view.setContentDescription((imagePreference.selectionMode == 2
                        ? imagePreference.context.getResources().getString(R.string.setting_delete_icon_decription) : "")
                        + " " + imagePreference.getButtonTitle() + " " + (indexValue1 + 1));
                if (i == 1) {
                    if (!this.announced) {
                        this.announced = true;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> super.sendAccessibilityEvent(view, i), 1200);
                    }
                } else {
                    super.sendAccessibilityEvent(view, i);
                }
                break;
            }
        }
    }

    /**
     * Used only by the image branch, and it casts the preference to ImageMultiButtonPreference on
     * each access.
     */
    public String getStateDescription(View view) {
        if (((ImageMultiButtonPreference) this.preference).selectionMode == 2) {
            return "";
        }
        return ((ImageMultiButtonPreference) this.preference).context.getResources().getString(((ImageMultiButtonPreference) this.preference).buttons[((ImageMultiButtonPreference) this.preference).selectedIndex].equals(view) ? R.string.tts_selected : R.string.tts_not_selected);
    }
}
