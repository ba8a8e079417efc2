/*
 * Builds one entry of the floating mode menu: the constructor maps the Mode to a fixed position
 * and reads three resource ids from the ModeObject arrays at that position. The icon state starts
 * as ICON_DISABLE and selected starts false, and callers can change both later.
 */
package camera.floating;

import android.content.Context;

import camera.constants.ModeObject;

import com.samsung.android.vtcamerasettings.floating.enums.IconState;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;

public final class ModeItem {
    public final int titleResId;
    public IconState iconState;
    public boolean selected;
    public final Mode mode;
    public final int disabledIconResId;
    public final int enabledIconResId;

    public ModeItem(Context context, Mode mode) {
        // Positions are BACKGROUND 0, FACE 1 (the initial value, which the empty case keeps),
        // COLOR_TONE 2, AUTO_FRAMING 3 and REACTIONS 4. Any other mode gets -1, and the array
        // lookups below then throw ArrayIndexOutOfBoundsException.
        int index = 1;
        this.mode = mode;
        switch (mode) {
            case REACTIONS:
                index = 4;
                break;
            case COLOR_TONE:
                index = 2;
                break;
            case AUTO_FRAMING:
                index = 3;
                break;
            case BACKGROUND:
                index = 0;
                break;
            case FACE:
                break;
            default:
                index = -1;
                break;
        }
        // Resource ids are looked up by the mode's position in the arrays
        int titleResId = ModeObject.ICONS[index];
        this.titleResId = titleResId;

        context.getResources().getString(titleResId);

        this.enabledIconResId = ModeObject.TITLES[index];
        this.disabledIconResId = ModeObject.DESCRIPTIONS[index];
        this.iconState = IconState.ICON_DISABLE;
    }
}
