/*
 * Supplies Room with one fixed SQL string per instance, picked by kind, so the shared statement
 * can be compiled once and rebound with new arguments on each use.
 */
package app.settings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PickerSqlStatement extends SharedSQLiteStatement {
    // Selects which SQL statement createQuery returns
    public final int kind;

    public PickerSqlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kinds share SQL in pairs: 0 and 1 clear AllowedAppInfo, 2 and 4 set segmentation_mode, 3
        // and 5 set enabled, 6 and 8 reset four ColorPickerInfo rows, and 7 or any unlisted value
        // clears GalleryPickerInfo.
        switch (kind) {
            case 0:
            case 1:
                return "DELETE FROM AllowedAppInfo";
            case 2:
            case 4:
                return "UPDATE VsetAppInfo SET segmentation_mode = ?";
            case 3:
            case 5:
                return "UPDATE VsetAppInfo SET enabled = ?";
            case 6:
            case 8:
                // OR REPLACE lets this rerun overwrite uids 0 to 3 instead of failing on duplicate
                // keys.
                return "INSERT OR REPLACE INTO ColorPickerInfo VALUES (0,0,-614494,NULL,NULL,NULL,NULL), (1,0,-4470114,NULL,NULL,NULL,NULL),(2,0,-8206903,NULL,NULL,NULL,NULL),(3,0,-5923876,NULL,NULL,NULL,NULL)";
            case 7:
            default:
                return "DELETE FROM GalleryPickerInfo";
        }
    }
}
