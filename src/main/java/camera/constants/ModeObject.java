/*
 * Three parallel arrays of resource ids with one entry per floating mode, so the same index
 * selects a mode's string and both of its drawables. All three arrays must keep the same length
 * and order; adding a mode means appending to each of them.
 */
package camera.constants;

import com.samsung.android.vtcamerasettings.R;

/**
 * Resource ids per floating mode, in the order BACKGROUND, FACE, COLOR_TONE, AUTO_FRAMING,
 * REACTIONS. As ModeItem and IconView read them: ICONS hold the title strings, TITLES the icons
 * of an enabled mode, DESCRIPTIONS the icons of a disabled mode.
 */
public final class ModeObject {
    /**
     * The entries are R.string ids, so read them with getString, not as drawables.
     */
    public static final int[] ICONS = {R.string.service_floating_background, R.string.service_floating_face,
            R.string.service_floating_color_tone, R.string.service_floating_auto_framing, R.string.service_floating_reactions};
    public static final int[] TITLES = {R.drawable.ic_floating_background_on, R.drawable.ic_floating_face_on,
            R.drawable.ic_floating_color_tone_on, R.drawable.ic_floating_auto_framing_on, R.drawable.ic_floating_reactions_on};
    /**
     * Pairs by index with TITLES: the drawable at index i is used in place of TITLES[i] when that
     * mode is off.
     */
    public static final int[] DESCRIPTIONS = {R.drawable.ic_floating_background_off, R.drawable.ic_floating_face_off,
            R.drawable.ic_floating_color_tone_off, R.drawable.ic_floating_auto_framing_off, R.drawable.ic_floating_reactions_off};
}
