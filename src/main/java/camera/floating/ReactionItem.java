/*
 * Describes one reaction effect for the floating menu. The constructor turns the effect's
 * one-based value into an index and reads the icon, title and description resource ids from
 * ReactionConstants at that index. The static items list is where such entries are collected, and
 * position is stored exactly as the caller passes it.
 */
package camera.floating;

import android.content.Context;

import java.util.ArrayList;

import camera.constants.ReactionConstants;

import com.samsung.android.vtcamerasettings.external.ReactionEffect;

public final class ReactionItem {
    /** The reactions of the front camera, filled when the floating service starts. */
    public static ArrayList<ReactionItem> items = new ArrayList<>();

    public final String description;
    public final ReactionEffect category;
    public final int descriptionStringId;
    public final int imageId;
    public final int position;
    public final int titleStringId;
    public final int value;

    public ReactionItem(Context context, ReactionEffect effect, int position) {
        this.category = effect;
        int value = effect.getValue();
        // Example: an effect value of 1 reads entry 0 of each array, while a value of 0 would give
        // -1 and make the lookups throw.
        this.value = value - 1; // zero-based index into the resource arrays

        this.imageId = ReactionConstants.ICON_IDS[this.value];
        this.titleStringId = ReactionConstants.TITLE_IDS[this.value];
        this.descriptionStringId = ReactionConstants.DESCRIPTION_IDS[this.value];

        // The description field holds the localized title text, resolved once here;
        // descriptionStringId is kept only as an id.
        this.description = context.getString(this.titleStringId);
        this.position = position;
    }

    @Override
    public final String toString() {
        return "ReactionItem{category=" + this.category + ", value=" + this.value + ", description='" + this.description + "', imageID=" + this.imageId + ", titleStringID=" + this.titleStringId + ", descriptionStringID=" + this.descriptionStringId + ", position=" + this.position + "}";
    }
}
