/*
 * Runs a prepared Room query against the DAO's database and converts the rows into a list of
 * picker entities whose type depends on an integer kind. An instance is created with the DAO, an
 * acquired RoomSQLiteQuery and the kind, and call is then run, directly or by whatever executes
 * Callables. With kind 0 each row becomes a ColorPickerInfo; with any other kind each row becomes
 * a GalleryPickerInfo. The query is kept for as long as the instance lives and released only in
 * finalize, so call can be repeated against the same bound query.
 */
package app.settings.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PickerInfoListQueryAlt implements Callable<List<?>> {
    /**
     * call reads this DAO's database field and casts it to RoomDatabase, so that field must hold
     * one at runtime.
     */
    public final PickerInfoDao dao;
    /**
     * Compared against 0 only; every other value, for example 2 or -1, selects the gallery branch
     * in call and finalize.
     */
    public final int kind;
    /**
     * Shared by all calls to call and released only in finalize.
     */
    public final RoomSQLiteQuery query;

    public PickerInfoListQueryAlt(PickerInfoDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Kind 0 loads color picker rows, any other kind loads gallery picker rows
    @Override
    public List<?> call() {
        switch (kind) {
            case 0: {
                // The false and null arguments request no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                // Opening the try immediately after the query guarantees the finally closes the
                // cursor even if a lookup below fails.
                try {
                    // Looking columns up by name once, before iterating, keeps the mapping
                    // independent of SELECT column order; an absent column throws
                    // IllegalArgumentException and no rows are read.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    // Capacity comes from the row count; an empty result skips the loop and yields
                    // an empty list rather than null.
                    List<ColorPickerInfo> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ColorPickerInfo item;
                        item = new ColorPickerInfo();
                        // uid, order and color are read as plain ints without an isNull test,
                        // whereas the reserved text columns are tested.
                        item.uid = cursor.getInt(uidIndex);
                        item.order = cursor.getInt(orderIndex);
                        item.color = cursor.getInt(colorIndex);
                        // An SQL NULL is stored as a Java null instead of being read through
                        // getString.
                        if (cursor.isNull(reserved2Index)) {
                            item.reserved2 = null;
                        } else {
                            item.reserved2 = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            item.reserved3 = null;
                        } else {
                            item.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            item.reserved4 = null;
                        } else {
                            item.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            item.reserved5 = null;
                        } else {
                            item.reserved5 = cursor.getString(reserved5Index);
                        }
                        result.add(item);
                    }
                    return result;
                } finally {
                    // Closes the cursor on both the normal return and any thrown exception.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    List<GalleryPickerInfo> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GalleryPickerInfo item;
                        item = new GalleryPickerInfo();
                        item.uid = cursor.getInt(uidIndex);
                        item.order = cursor.getInt(orderIndex);
                        // The image is kept as raw bytes from getBlob, or null for a NULL column.
                        if (cursor.isNull(imageIndex)) {
                            item.image = null;
                        } else {
                            item.image = cursor.getBlob(imageIndex);
                        }
                        if (cursor.isNull(reserved2Index)) {
                            // Here reserved2 is stored in rawImagePath, while the color branch
                            // keeps it in reserved2; this column-to-field pairing has to survive
                            // any rename.
                            item.rawImagePath = null;
                        } else {
                            item.rawImagePath = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            item.reserved3 = null;
                        } else {
                            item.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            item.reserved4 = null;
                        } else {
                            item.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            item.reserved5 = null;
                        } else {
                            item.reserved5 = cursor.getString(reserved5Index);
                        }
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Each branch hands the query back to Room's pool; since this waits for garbage
        // collection, the query stays acquired through every call.
        switch (kind) {
            case 0:
                query.release();
                break;
            default:
                query.release();
                break;
        }
    }
}
