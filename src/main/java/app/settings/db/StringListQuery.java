/*
 * Runs a prepared Room query against the AppInfoDao's database and collects the first column of
 * each row into a list of strings. An instance is created with the DAO, an acquired
 * RoomSQLiteQuery and a kind, and call may be run repeatedly because the query is released only in
 * finalize. Both kinds take identical steps, so the kind never changes the result.
 */
package app.settings.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringListQuery implements Callable<List<String>> {
    public final AppInfoDao dao;
    public final int kind;
    public final RoomSQLiteQuery query;

    public StringListQuery(AppInfoDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Reads the first column of every row as a nullable string
    @Override
    public List<String> call() {
        switch (kind) {
            case 0: {
                // false and null request no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Presized to the row count; an empty result returns an empty list, not null.
                    List<String> values = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String value;
                        // Column 0 is read by position, so whichever column the query selects
                        // first supplies the values; a NULL there becomes a null element rather
                        // than being skipped.
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getString(0);
                        }
                        values.add(value);
                    }
                    return values;
                } finally {
                    // Closes the cursor whether the loop finishes or throws.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    List<String> values = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String value;
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getString(0);
                        }
                        values.add(value);
                    }
                    return values;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Either branch returns the query to Room's pool, which happens only when this object is
        // collected.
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
