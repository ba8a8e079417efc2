/*
 * Runs a prepared Room query on the DAO's database and turns every row into a picker entity,
 * choosing the row shape from an integer kind. The caller builds the instance with the DAO, an
 * acquired RoomSQLiteQuery and the kind, then invokes call, which can be handed to anything that
 * runs a Callable. Kind 0 maps each row to a ColorPickerInfo, and every other kind maps it to a
 * GalleryPickerInfo. The query object is held for the instance's whole lifetime and is released
 * only from finalize, so repeated calls reuse the same query.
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

public final class PickerInfoListQuery implements Callable<List<?>> {
    /**
     * Its database field is what call queries; the cast in call requires that object to be a
     * RoomDatabase at runtime, or a ClassCastException is thrown.
     */
    public final PickerInfoDao dao;
    /**
     * Only 0 is tested, so any other value, such as 1 or -3, takes the gallery branch in both call
     * and finalize.
     */
    public final int kind;
    /**
     * Bound query reused by each call to call; it has to stay unreleased until finalize runs.
     */
    public final RoomSQLiteQuery query;

    public PickerInfoListQuery(PickerInfoDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Kind 0 loads color picker rows, any other kind loads gallery picker rows
    @Override
    public List<?> call() {
        switch (kind) {
            case 0: {
                // Passing false and null asks for the cursor without a copy and without a
                // cancellation signal, so rows are read from the live cursor.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                // The try begins right after the cursor exists so the finally closes it even when
                // a column lookup below throws.
                try {
                    // Indices are resolved once by name before the loop, so column order in the
                    // SELECT doesn't matter; a missing column throws IllegalArgumentException
                    // before any row is read.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    // Presized to the row count; with no rows the loop never runs and an empty
                    // list, not null, is returned.
                    List<ColorPickerInfo> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ColorPickerInfo item;
                        item = new ColorPickerInfo();
                        // The integer columns are read with no null check, unlike the text columns
                        // below.
                        item.uid = cursor.getInt(uidIndex);
                        item.order = cursor.getInt(orderIndex);
                        item.color = cursor.getInt(colorIndex);
                        // Each text column is checked with isNull first so that an SQL NULL
                        // becomes a Java null.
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
                    // Runs on the normal return and on any exception, so the cursor is never left
                    // open.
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
                        // The image column is read as a byte array, or left null when the column
                        // is NULL.
                        if (cursor.isNull(imageIndex)) {
                            item.image = null;
                        } else {
                            item.image = cursor.getBlob(imageIndex);
                        }
                        if (cursor.isNull(reserved2Index)) {
                            // The column named reserved2 fills rawImagePath here, while the color
                            // branch stores it in reserved2; renaming either field or column has
                            // to keep this pairing.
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
        // Both branches release the query back to Room's shared pool; because this only happens
        // when the object is collected, the query stays held across every call.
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
