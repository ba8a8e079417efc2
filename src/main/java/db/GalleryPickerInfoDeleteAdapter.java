/*
 * Room deletion adapter: one DELETE statement per entity, matched on uid.
 */
package db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

/** Deletes GalleryPickerInfo rows by uid (kinds 8 to 11). */
public final class GalleryPickerInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public GalleryPickerInfoDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `GalleryPickerInfo` WHERE `uid` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Binds the uid to the single placeholder at index 1; an entity that is not a
        // GalleryPickerInfo fails the cast, and a uid with no row deletes nothing.
        statement.bindLong(1, ((GalleryPickerInfo) entity).uid);
    }
}
