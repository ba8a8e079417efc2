/*
 * Three parallel lookup tables for reaction effects. For effect value v, index v - 1 gives the
 * icon drawable, the title string and the description string. With eight entries, valid values run
 * from 1 to 8; 0 or 9 would index out of bounds.
 */
package camera.constants;

import com.samsung.android.vtcamerasettings.R;

/** Resource ids per reaction effect, index = effect value - 1 (HEART .. WINK). */
public final class ReactionConstants {
    /**
     * For example, effect value 3 reads index 2: the thumbs-up icon, with TITLE_IDS[2] and
     * DESCRIPTION_IDS[2] as its texts.
     */
    public static final int[] ICON_IDS = {R.drawable.ic_reaction_heart, R.drawable.ic_reaction_victory,
            R.drawable.ic_reaction_thumbs_up, R.drawable.ic_reaction_hi_bye, R.drawable.ic_reaction_ok,
            R.drawable.ic_reaction_stick_out_tongue, R.drawable.ic_reaction_smile, R.drawable.ic_reaction_wink};
    public static final int[] TITLE_IDS = {R.string.reaction_heart, R.string.reaction_victory,
            R.string.reaction_thumbs_up, R.string.reaction_hi_bye, R.string.reaction_ok,
            R.string.reaction_stick_out_tongue, R.string.reaction_smile, R.string.reaction_wink};
    public static final int[] DESCRIPTION_IDS = {R.string.reaction_heart_description, R.string.reaction_victory_description,
            R.string.reaction_thumbs_up_description, R.string.reaction_hi_bye_description, R.string.reaction_ok_description,
            R.string.reaction_stick_out_tongue_description, R.string.reaction_smile_description, R.string.reaction_wink_description};
}
