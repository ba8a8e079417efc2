/*
 * Reads and writes two Room tables, ColorPickerInfo and GalleryPickerInfo, in whichever database
 * the instance was built with. Writes go through an insert or delete adapter, or through a shared
 * compiled statement, always inside assertNotSuspendingTransaction, beginTransaction,
 * setTransactionSuccessful and endTransaction, so each call commits fully or rolls back. Reads
 * either run a query on the calling thread and map each cursor row into a fresh entity, or wrap
 * the query in a callable and return LiveData that Room re-runs when the named table changes.
 * Every method starts from the database field, so that field must hold a RoomDatabase.
 */
package app.settings.db;

import android.database.Cursor;

import db.GalleryPickerInfoDeleteAdapter;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for two picker tables, ColorPickerInfo and GalleryPickerInfo, kept in one of two
 * databases. mode records which constructor built the instance. Every method switches on it: case 1
 * handles the AppInfoDataBase instance and the default branch handles every other value. The two
 * branches run the same SQL and differ only in which query helper type g() and h() pass on.
 */
public final class PickerInfoDao {
    /**
     * Set once per constructor (0, 1 or 2) and never changed, so an instance keeps the branch
     * chosen at construction.
     */
    public final int mode;
    /**
     * Insert adapter that insertColorPickerInfo casts and calls. The mode 0 constructor puts an
     * empty ArrayList here instead, which is why the field is typed Object and every use casts it.
     */
    public final Object colorInsertAdapter;
    /**
     * In modes 1 and 2 this is the PickerSqlStatement that deleteAllGalleryPickerInfo acquires and
     * executes. In mode 0 it holds a String, so that method cannot work on a mode 0 instance.
     */
    public final Object deleteGalleryStatement;
    /**
     * Delete adapter whose handle method deleteGalleryPickerInfo calls with a single
     * GalleryPickerInfo. Mode 0 stores an empty ArrayList here.
     */
    public final Object galleryDeleteAdapter;
    /**
     * Every method casts this to RoomDatabase before its first call on it. In mode 0 it holds a
     * MotionLayout, which is a view and not a RoomDatabase, so that cast throws
     * ClassCastException.
     */
    public final Object database;
    /**
     * Not final because the MotionLayout constructor never assigns it. Java requires a final field
     * to be set by every constructor. On that path it stays null.
     */
    public Object galleryInsertAdapter;
    /**
     * Statement that insertDefaultColors acquires and runs. Like galleryInsertAdapter, it stays
     * null on a mode 0 instance.
     */
    public Object defaultColorsStatement;

    /**
     * Mode 0 sets database to the layout, the two lists to empty lists and deleteGalleryStatement to a tag string. The query methods
     * below cast database to androidx.room.RoomDatabase, so they expect an instance built by one of the database
     * constructors.
     */
    public PickerInfoDao(MotionLayout database) {
        // 0 matches no case label, so every method sends such an instance to its default branch.
        this.mode = 0;
        this.database = database;
        this.colorInsertAdapter = new ArrayList<>();
        this.deleteGalleryStatement = "ViewTransitionController";
        this.galleryDeleteAdapter = new ArrayList<>();
    }

    /**
     * Mode 1. colorInsertAdapter and galleryInsertAdapter are both insert adapters, but the second is built with an extra false argument. insertColorPickerInfo()
     * and insertGalleryPickerInfo() differ only in which of the two they use. defaultColorsStatement and deleteGalleryStatement hold the statements that insertDefaultColors() and
     * deleteAllGalleryPickerInfo() run.
     */
    public PickerInfoDao(AppInfoDataBase database) {
        // 1 is the only value the switch statements test, and it selects the case 1 branch of
        // every method.
        this.mode = 1;
        this.database = database;
        // Each adapter is bound to the database passed in here, so writes through this instance
        // reach only that database and never the one used by a mode 2 instance.
        this.colorInsertAdapter = new SettingsEntityInsertAdapter(database, 6);
        this.galleryInsertAdapter = new SettingsEntityInsertAdapter(database, 7, false);
        this.galleryDeleteAdapter = new GalleryPickerInfoDeleteAdapter(database, 8);
        new GalleryPickerInfoDeleteAdapter(database, 9);
        // Each of these two statement objects is shared by every call on this instance.
        // insertDefaultColors and deleteAllGalleryPickerInfo acquire a compiled statement from it
        // per call and release it in finally, so a throw does not leave it held.
        this.defaultColorsStatement = new PickerSqlStatement(database, 6);
        this.deleteGalleryStatement = new PickerSqlStatement(database, 7);
    }

    /**
     * Mode 2 uses the same layout as mode 1 with a different database and different numeric
     * arguments to each adapter. Any new field must be set here as well as in the mode 1
     * constructor, or the default branch will find it null.
     */
    public PickerInfoDao(AppInfoStgDataBase database) {
        // 2 matches no case label, so a mode 2 instance is always handled in the default branches,
        // never in case 1.
        this.mode = 2;
        this.database = database;
        // The roles match mode 1: colorInsertAdapter takes color rows, galleryInsertAdapter takes
        // gallery rows, and galleryDeleteAdapter takes deletes, all bound to this database.
        this.colorInsertAdapter = new SettingsEntityInsertAdapter(database, 8);
        this.galleryInsertAdapter = new SettingsEntityInsertAdapter(database, 9, false);
        this.galleryDeleteAdapter = new GalleryPickerInfoDeleteAdapter(database, 10);
        new GalleryPickerInfoDeleteAdapter(database, 11);
        this.defaultColorsStatement = new PickerSqlStatement(database, 8);
        this.deleteGalleryStatement = new PickerSqlStatement(database, 9);
    }

    /**
     * Inserts every element of list through adapter c, all within a single c()/k() bracket. An
     * exception from insertAll is rethrown after k() runs.
     */
    public void insertColorPickerInfo(List list) {
        // Both branches run identical steps. The switch only separates the mode 1 and mode 2
        // paths, and mode 0 falls to default.
        switch (this.mode) {
            case 1:
                // The cast is repeated at each use because database is typed Object so that it can
                // also hold the mode 0 layout.
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                // b() is called before c() on every write path in this class. Keep that order if a
                // new write method is added.
                __db.assertNotSuspendingTransaction();
                // Everything up to endTransaction runs in one transaction, so the list is written
                // as a unit. For example, if the adapter throws on the third of five rows, the
                // first two are rolled back as well.
                __db.beginTransaction();
                try {
                    ((SettingsEntityInsertAdapter) this.colorInsertAdapter).insert(list);
                    // n() comes after insertAll and before return, so it is reached only when
                    // every insert finished without throwing.
                    __db.setTransactionSuccessful();
                    // This return, not a break, is what keeps case 1 from falling through into
                    // default. finally still runs endTransaction first. Without it, the same list
                    // would be inserted a second time in a new transaction.
                    return;
                } finally {
                    // k() sits in finally, so it pairs with the earlier c() on both the normal and
                    // the exception path. Moving it out of finally would leave that bracket open
                    // after a failed insert.
                    __db.endTransaction();
                }
            // Reached by mode 2 and by mode 0.
            default:
                // On a mode 0 instance this cast throws ClassCastException before any transaction
                // begins, so nothing is written.
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                __db2.beginTransaction();
                try {
                    ((SettingsEntityInsertAdapter) this.colorInsertAdapter).insert(list);
                    // endTransaction commits only when this mark was set. A throw from insert
                    // leaves it unset, and the transaction rolls back.
                    __db2.setTransactionSuccessful();
                    return;
                } finally {
                    __db2.endTransaction();
                }
        }
    }

    /**
     * Same shape as k(), but it goes through adapter d, the one built with the extra false
     * argument. Choose between k() and j() by which adapter the rows should pass through.
     */
    public void insertGalleryPickerInfo(List list) {
        // Steps and order match insertColorPickerInfo. Only the adapter differs:
        // galleryInsertAdapter, which both database constructors build with a trailing false.
        switch (this.mode) {
            case 1:
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                // All rows in list commit together or not at all. A failure part way through rolls
                // back the rows already written in this call.
                __db.beginTransaction();
                try {
                    ((SettingsEntityInsertAdapter) this.galleryInsertAdapter).insert(list);
                    __db.setTransactionSuccessful();
                    // Returning here stops case 1 from also running the default insert on the same
                    // list.
                    return;
                } finally {
                    __db.endTransaction();
                }
            // Mode 0 leaves galleryInsertAdapter null, but the database cast below throws first,
            // so that null is never dereferenced on this path.
            default:
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                __db2.beginTransaction();
                try {
                    ((SettingsEntityInsertAdapter) this.galleryInsertAdapter).insert(list);
                    __db2.setTransactionSuccessful();
                    return;
                } finally {
                    __db2.endTransaction();
                }
        }
    }

    /**
     * Applies the change adapter e to one GalleryPickerInfo. It uses the same c()/n()/k() bracket
     * as the list inserts, so a throw from apply skips n().
     */
    public void deleteGalleryPickerInfo(GalleryPickerInfo info) {
        // Handles one entity per call. Removing several rows by repeated calls gives each call its
        // own transaction, so an earlier call stays committed if a later one fails.
        switch (this.mode) {
            case 1:
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                // The transaction wraps a single handle call, so a failure there rolls back
                // whatever that call had changed.
                __db.beginTransaction();
                try {
                    ((GalleryPickerInfoDeleteAdapter) this.galleryDeleteAdapter).handle(info);
                    __db.setTransactionSuccessful();
                    // The return prevents the default branch from applying the same entity a
                    // second time.
                    return;
                } finally {
                    __db.endTransaction();
                }
            default:
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                __db2.beginTransaction();
                try {
                    ((GalleryPickerInfoDeleteAdapter) this.galleryDeleteAdapter).handle(info);
                    __db2.setTransactionSuccessful();
                    return;
                } finally {
                    __db2.endTransaction();
                }
        }
    }

    /**
     * Runs the compiled form of statement f and discards the result of executeUpdate. The
     * statement takes no arguments from the caller.
     */
    public void insertDefaultColors() {
        // Takes no input. What it writes is fixed entirely by the SQL inside
        // defaultColorsStatement.
        switch (this.mode) {
            case 1:
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                // The cast result is held as a SharedSQLiteStatement, so only acquire and release
                // are used from it here.
                androidx.room.SharedSQLiteStatement statement = (PickerSqlStatement) this.defaultColorsStatement;
                // The compiled statement is obtained before c() is called. The outer finally
                // therefore hands it back through d() even if c() itself throws.
                SupportSQLiteStatement compiled = statement.acquire();
                try {
                    // The transaction opens after acquire and closes before release, so the
                    // compiled statement is held for the whole transaction.
                    __db.beginTransaction();
                    try {
                        // n() is reached only if executeUpdate returns normally. The inner finally
                        // runs k() either way, before d() gives the statement back.
                        compiled.executeUpdateDelete();
                        // If executeUpdateDelete throws, this mark is skipped and endTransaction
                        // rolls back. release then still runs in the outer finally.
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Every a() must be matched by d() with the same object. Dropping this finally
                    // would skip d() whenever the update throws.
                    statement.release(compiled);
                }
                // The return sits after both finally blocks. Removing it would fall into default
                // and run the statement a second time.
                return;
            default:
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                androidx.room.SharedSQLiteStatement statement2 = (PickerSqlStatement) this.defaultColorsStatement;
                // The default branch repeats the same nesting: acquire outside, the transaction
                // inside, and release last.
                SupportSQLiteStatement compiled2 = statement2.acquire();
                try {
                    __db2.beginTransaction();
                    try {
                        compiled2.executeUpdateDelete();
                        __db2.setTransactionSuccessful();
                    } finally {
                        __db2.endTransaction();
                    }
                } finally {
                    statement2.release(compiled2);
                }
                return;
        }
    }

    /**
     * Same structure as i(), but it runs statement g with execute() instead of executeUpdate(), so
     * no row count is produced.
     */
    public void deleteAllGalleryPickerInfo() {
        // Runs the fixed statement in deleteGalleryStatement once, with the same acquire,
        // transaction and release nesting as insertDefaultColors.
        switch (this.mode) {
            case 1:
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                androidx.room.SharedSQLiteStatement statement = (PickerSqlStatement) this.deleteGalleryStatement;
                SupportSQLiteStatement compiled = statement.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // execute returns nothing, so the caller cannot learn how many rows
                        // changed.
                        compiled.execute();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    statement.release(compiled);
                }
                // The return keeps case 1 from falling through and executing the statement again
                // in default.
                return;
            default:
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                // On a mode 0 instance this field holds a String, but the earlier database cast
                // throws before this cast runs.
                androidx.room.SharedSQLiteStatement statement2 = (PickerSqlStatement) this.deleteGalleryStatement;
                SupportSQLiteStatement compiled2 = statement2.acquire();
                try {
                    __db2.beginTransaction();
                    try {
                        compiled2.execute();
                        __db2.setTransactionSuccessful();
                    } finally {
                        __db2.endTransaction();
                    }
                } finally {
                    statement2.release(compiled2);
                }
                return;
        }
    }

    /**
     * Returns the result of e.b over a ColorPickerInfo query ordered by uid descending. Nothing is
     * read from the database here; the query helper receives the query and this instance.
     */
    public androidx.lifecycle.LiveData getColorList() {
        // Nothing is queried now. The method only builds LiveData that runs the query later, while
        // it is observed.
        switch (this.mode) {
            case 1:
                // The query has no bind arguments. This method never releases it; it hands it to
                // the callable together with this instance and 0.
                final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid DESC", 0);
                // The table array names the same table as the FROM clause. If the SQL is changed
                // to read another table, change this array with it.
                return ((androidx.room.RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"ColorPickerInfo"}, new PickerInfoListQuery(this, query, 0));
            // Mode 2 and mode 0 reach here. For mode 0 the database cast throws before any
            // LiveData is built.
            default:
                final androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid DESC", 0);
                // The default branch passes the same SQL and table list but wraps them in
                // PickerInfoListQueryAlt instead of PickerInfoListQuery.
                return ((androidx.room.RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"ColorPickerInfo"}, new PickerInfoListQueryAlt(this, query2, 0));
        }
    }

    /**
     * Reads only the color column, highest uid first. The result can contain null entries, one for
     * each row whose color is NULL. An empty table gives an empty list, not null.
     */
    public ArrayList getColors() {
        // Example: rows with uid 3 and color 10, uid 7 and color NULL, and uid 5 and color 20 give
        // the list [null, 20, 10].
        switch (this.mode) {
            case 1:
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT color FROM ColorPickerInfo ORDER BY uid DESC", 0);
                // Unlike getColorList, the read here runs synchronously on the calling thread and
                // returns a finished list.
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                // The false argument asks DBUtil.query not to copy the cursor, so rows come from
                // the live cursor, which is why it is closed in finally.
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // getCount() only presizes the list. Rows are still added one at a time as the
                    // cursor advances.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is the only column the SELECT names. Adding columns before
                        // color would shift this index.
                        arrayList.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    // Both calls are in finally, so they run even if reading a row throws. The
                    // cursor is closed before N() is called on the query object.
                    cursor.close();
                    query.release();
                }
            default:
                // Same SQL and mapping as case 1, run against the database of a mode 2 instance.
                androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT color FROM ColorPickerInfo ORDER BY uid DESC", 0);
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(__db2, query2, false, null);
                try {
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList2.add(cursor2.isNull(0) ? null : Integer.valueOf(cursor2.getInt(0)));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
        }
    }

    /**
     * Loads full ColorPickerInfo rows, highest uid first. f() is the same read in ascending uid
     * order.
     */
    public ArrayList getRecentColorPickerInfoList() {
        // Example: uids 2, 9 and 4 come back in the list as 9, 4, 2.
        switch (this.mode) {
            case 1:
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid DESC", 0);
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Indices are looked up by name once, before the loop, because SELECT *
                    // returns columns in table order rather than in an order fixed by this code.
                    // "order" is quoted only inside SQL; here it is a plain column name.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    // If any of the seven names looked up here is missing, getColumnIndexOrThrow
                    // throws before any row is read. finally still closes the cursor and releases
                    // the query.
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    // The list holds one entity per cursor row, so an empty table returns an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ColorPickerInfo colorPickerInfo = new ColorPickerInfo();
                        // uid, order and color are read as int with no NULL branch. Only the
                        // reserved text columns can come back as null.
                        colorPickerInfo.uid = cursor.getInt(uidIndex);
                        colorPickerInfo.order = cursor.getInt(orderIndex);
                        // Because there is no NULL branch, a row whose color is NULL does not get
                        // a null here, unlike in getColors.
                        colorPickerInfo.color = cursor.getInt(colorIndex);
                        // Each reserved column is checked for NULL before getString, so the entity
                        // field is null exactly when the column is NULL.
                        if (cursor.isNull(reserved2Index)) {
                            colorPickerInfo.reserved2 = null;
                        } else {
                            colorPickerInfo.reserved2 = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            colorPickerInfo.reserved3 = null;
                        } else {
                            colorPickerInfo.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            colorPickerInfo.reserved4 = null;
                        } else {
                            colorPickerInfo.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            colorPickerInfo.reserved5 = null;
                        } else {
                            colorPickerInfo.reserved5 = cursor.getString(reserved5Index);
                        }
                        // Each row gets a fresh entity, so the returned objects share nothing with
                        // one another or with the cursor.
                        arrayList.add(colorPickerInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                // Identical mapping for mode 2. A change to the column list in one branch must be
                // made in the other as well.
                androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid DESC", 0);
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(__db2, query2, false, null);
                try {
                    int uidIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "uid");
                    int orderIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "order");
                    int colorIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "color");
                    int reserved2Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved2");
                    int reserved3Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved3");
                    int reserved4Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved4");
                    int reserved5Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved5");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        ColorPickerInfo colorPickerInfo2 = new ColorPickerInfo();
                        colorPickerInfo2.uid = cursor2.getInt(uidIndex2);
                        colorPickerInfo2.order = cursor2.getInt(orderIndex2);
                        colorPickerInfo2.color = cursor2.getInt(colorIndex2);
                        if (cursor2.isNull(reserved2Index2)) {
                            colorPickerInfo2.reserved2 = null;
                        } else {
                            colorPickerInfo2.reserved2 = cursor2.getString(reserved2Index2);
                        }
                        if (cursor2.isNull(reserved3Index2)) {
                            colorPickerInfo2.reserved3 = null;
                        } else {
                            colorPickerInfo2.reserved3 = cursor2.getString(reserved3Index2);
                        }
                        if (cursor2.isNull(reserved4Index2)) {
                            colorPickerInfo2.reserved4 = null;
                        } else {
                            colorPickerInfo2.reserved4 = cursor2.getString(reserved4Index2);
                        }
                        if (cursor2.isNull(reserved5Index2)) {
                            colorPickerInfo2.reserved5 = null;
                        } else {
                            colorPickerInfo2.reserved5 = cursor2.getString(reserved5Index2);
                        }
                        arrayList2.add(colorPickerInfo2);
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
        }
    }

    /**
     * Same mapping as e(), but ordered by uid ascending. Keep the two column mappings identical if
     * the entity changes.
     */
    public ArrayList getColorPickerInfoListAscending() {
        // Example: uids 2, 9 and 4 come back as 2, 4, 9. Callers that want the highest uid first
        // use getRecentColorPickerInfoList instead.
        switch (this.mode) {
            case 1:
                // Only ASC in the SQL sets this apart from getRecentColorPickerInfoList. The
                // column lookups and null handling below repeat line for line.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid ASC", 0);
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // A row whose reserved columns are all NULL yields an entity with four null
                    // reserved fields, while uid, order and color are still set.
                    while (cursor.moveToNext()) {
                        ColorPickerInfo colorPickerInfo = new ColorPickerInfo();
                        colorPickerInfo.uid = cursor.getInt(uidIndex);
                        colorPickerInfo.order = cursor.getInt(orderIndex);
                        colorPickerInfo.color = cursor.getInt(colorIndex);
                        if (cursor.isNull(reserved2Index)) {
                            colorPickerInfo.reserved2 = null;
                        } else {
                            colorPickerInfo.reserved2 = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            colorPickerInfo.reserved3 = null;
                        } else {
                            colorPickerInfo.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            colorPickerInfo.reserved4 = null;
                        } else {
                            colorPickerInfo.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            colorPickerInfo.reserved5 = null;
                        } else {
                            colorPickerInfo.reserved5 = cursor.getString(reserved5Index);
                        }
                        arrayList.add(colorPickerInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                // Mode 2 branch, with the same ascending SQL and the same column mapping.
                androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ColorPickerInfo ORDER BY uid ASC", 0);
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(__db2, query2, false, null);
                try {
                    int uidIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "uid");
                    int orderIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "order");
                    int colorIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "color");
                    int reserved2Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved2");
                    int reserved3Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved3");
                    int reserved4Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved4");
                    int reserved5Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved5");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        ColorPickerInfo colorPickerInfo2 = new ColorPickerInfo();
                        colorPickerInfo2.uid = cursor2.getInt(uidIndex2);
                        colorPickerInfo2.order = cursor2.getInt(orderIndex2);
                        colorPickerInfo2.color = cursor2.getInt(colorIndex2);
                        if (cursor2.isNull(reserved2Index2)) {
                            colorPickerInfo2.reserved2 = null;
                        } else {
                            colorPickerInfo2.reserved2 = cursor2.getString(reserved2Index2);
                        }
                        if (cursor2.isNull(reserved3Index2)) {
                            colorPickerInfo2.reserved3 = null;
                        } else {
                            colorPickerInfo2.reserved3 = cursor2.getString(reserved3Index2);
                        }
                        if (cursor2.isNull(reserved4Index2)) {
                            colorPickerInfo2.reserved4 = null;
                        } else {
                            colorPickerInfo2.reserved4 = cursor2.getString(reserved4Index2);
                        }
                        if (cursor2.isNull(reserved5Index2)) {
                            colorPickerInfo2.reserved5 = null;
                        } else {
                            colorPickerInfo2.reserved5 = cursor2.getString(reserved5Index2);
                        }
                        arrayList2.add(colorPickerInfo2);
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
        }
    }

    /**
     * Gallery version of g(): the same call with GalleryPickerInfo in both the SQL and the table
     * array. It passes 1 where g() passes 0.
     */
    public androidx.lifecycle.LiveData getImageList() {
        // Builds LiveData over GalleryPickerInfo without reading the table now. The query is
        // acquired here and passed on, and is never released in this method.
        switch (this.mode) {
            case 1:
                final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid DESC", 0);
                // The table array matches the FROM clause, so writes to GalleryPickerInfo re-run
                // the query for an active observer, and writes to ColorPickerInfo do not.
                return ((androidx.room.RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"GalleryPickerInfo"}, new PickerInfoListQuery(this, query, 1));
            default:
                final androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid DESC", 0);
                // As in getColorList, the default branch wraps the same query in
                // PickerInfoListQueryAlt.
                return ((androidx.room.RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"GalleryPickerInfo"}, new PickerInfoListQueryAlt(this, query2, 1));
        }
    }

    /**
     * Loads full GalleryPickerInfo rows, highest uid first. c() is the same read in ascending uid
     * order.
     */
    public ArrayList getGalleryPickerInfoList() {
        // Example: gallery uids 1, 6 and 3 come back as 6, 3, 1.
        switch (this.mode) {
            case 1:
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid DESC", 0);
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Seven columns are looked up. A table without image or reserved2 throws here
                    // rather than giving a partly filled entity.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    // The gallery table has an image column where the color table has color. The
                    // other column names are shared with the color table.
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GalleryPickerInfo galleryPickerInfo = new GalleryPickerInfo();
                        // uid and order have no NULL check, while image and the four text columns
                        // do.
                        galleryPickerInfo.uid = cursor.getInt(uidIndex);
                        galleryPickerInfo.order = cursor.getInt(orderIndex);
                        if (cursor.isNull(imageIndex)) {
                            galleryPickerInfo.image = null;
                        } else {
                            // image is read as a blob and may be null. Its bytes are stored on the
                            // entity as getBlob returns them.
                            galleryPickerInfo.image = cursor.getBlob(imageIndex);
                        }
                        if (cursor.isNull(reserved2Index)) {
                            // The reserved2 column fills the rawImagePath field, not a field named
                            // reserved2. Renaming either side breaks this mapping silently,
                            // because lookup is by the column name string.
                            galleryPickerInfo.rawImagePath = null;
                        } else {
                            // The string goes into rawImagePath as stored. Nothing here checks
                            // that it names an existing file.
                            galleryPickerInfo.rawImagePath = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            galleryPickerInfo.reserved3 = null;
                        } else {
                            galleryPickerInfo.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            galleryPickerInfo.reserved4 = null;
                        } else {
                            galleryPickerInfo.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            galleryPickerInfo.reserved5 = null;
                        } else {
                            galleryPickerInfo.reserved5 = cursor.getString(reserved5Index);
                        }
                        arrayList.add(galleryPickerInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid DESC", 0);
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                // Mode 2 branch, with the same seven lookups and the same reserved2 to
                // rawImagePath mapping.
                Cursor cursor2 = DBUtil.query(__db2, query2, false, null);
                try {
                    int uidIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "uid");
                    int orderIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "order");
                    int imageIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "image");
                    int reserved2Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved2");
                    int reserved3Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved3");
                    int reserved4Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved4");
                    int reserved5Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved5");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        GalleryPickerInfo galleryPickerInfo2 = new GalleryPickerInfo();
                        galleryPickerInfo2.uid = cursor2.getInt(uidIndex2);
                        galleryPickerInfo2.order = cursor2.getInt(orderIndex2);
                        if (cursor2.isNull(imageIndex2)) {
                            galleryPickerInfo2.image = null;
                        } else {
                            // A blob holding zero bytes is not NULL, so it reaches getBlob rather
                            // than the null branch.
                            galleryPickerInfo2.image = cursor2.getBlob(imageIndex2);
                        }
                        if (cursor2.isNull(reserved2Index2)) {
                            galleryPickerInfo2.rawImagePath = null;
                        } else {
                            galleryPickerInfo2.rawImagePath = cursor2.getString(reserved2Index2);
                        }
                        if (cursor2.isNull(reserved3Index2)) {
                            galleryPickerInfo2.reserved3 = null;
                        } else {
                            galleryPickerInfo2.reserved3 = cursor2.getString(reserved3Index2);
                        }
                        if (cursor2.isNull(reserved4Index2)) {
                            galleryPickerInfo2.reserved4 = null;
                        } else {
                            galleryPickerInfo2.reserved4 = cursor2.getString(reserved4Index2);
                        }
                        if (cursor2.isNull(reserved5Index2)) {
                            galleryPickerInfo2.reserved5 = null;
                        } else {
                            galleryPickerInfo2.reserved5 = cursor2.getString(reserved5Index2);
                        }
                        arrayList2.add(galleryPickerInfo2);
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
        }
    }

    /**
     * Same as b() but ordered by uid ascending. Both methods must map image and reserved2 to the
     * same fields.
     */
    public ArrayList getGalleryPickerInfoListAscending() {
        // Example: uids 1, 6 and 3 come back as 1, 3, 6.
        switch (this.mode) {
            case 1:
                // Only ASC differs from getGalleryPickerInfoList. Every column and field mapping
                // below repeats it.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid ASC", 0);
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) this.database;
                __db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int reserved2Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved2");
                    int reserved3Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved3");
                    int reserved4Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved4");
                    int reserved5Index = CursorUtil.getColumnIndexOrThrow(cursor, "reserved5");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GalleryPickerInfo galleryPickerInfo = new GalleryPickerInfo();
                        galleryPickerInfo.uid = cursor.getInt(uidIndex);
                        galleryPickerInfo.order = cursor.getInt(orderIndex);
                        if (cursor.isNull(imageIndex)) {
                            galleryPickerInfo.image = null;
                        } else {
                            // The bytes stay on each entity, so the whole list keeps every row's
                            // image in memory until the caller drops it.
                            galleryPickerInfo.image = cursor.getBlob(imageIndex);
                        }
                        if (cursor.isNull(reserved2Index)) {
                            galleryPickerInfo.rawImagePath = null;
                        } else {
                            galleryPickerInfo.rawImagePath = cursor.getString(reserved2Index);
                        }
                        if (cursor.isNull(reserved3Index)) {
                            galleryPickerInfo.reserved3 = null;
                        } else {
                            galleryPickerInfo.reserved3 = cursor.getString(reserved3Index);
                        }
                        if (cursor.isNull(reserved4Index)) {
                            galleryPickerInfo.reserved4 = null;
                        } else {
                            galleryPickerInfo.reserved4 = cursor.getString(reserved4Index);
                        }
                        if (cursor.isNull(reserved5Index)) {
                            galleryPickerInfo.reserved5 = null;
                        } else {
                            galleryPickerInfo.reserved5 = cursor.getString(reserved5Index);
                        }
                        arrayList.add(galleryPickerInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                // Mode 2 branch, with the same ascending query and mapping as case 1.
                androidx.room.RoomSQLiteQuery query2 = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GalleryPickerInfo ORDER BY uid ASC", 0);
                androidx.room.RoomDatabase __db2 = (androidx.room.RoomDatabase) this.database;
                __db2.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(__db2, query2, false, null);
                try {
                    int uidIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "uid");
                    int orderIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "order");
                    int imageIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "image");
                    int reserved2Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved2");
                    int reserved3Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved3");
                    int reserved4Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved4");
                    int reserved5Index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "reserved5");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        GalleryPickerInfo galleryPickerInfo2 = new GalleryPickerInfo();
                        galleryPickerInfo2.uid = cursor2.getInt(uidIndex2);
                        galleryPickerInfo2.order = cursor2.getInt(orderIndex2);
                        if (cursor2.isNull(imageIndex2)) {
                            galleryPickerInfo2.image = null;
                        } else {
                            galleryPickerInfo2.image = cursor2.getBlob(imageIndex2);
                        }
                        if (cursor2.isNull(reserved2Index2)) {
                            galleryPickerInfo2.rawImagePath = null;
                        } else {
                            galleryPickerInfo2.rawImagePath = cursor2.getString(reserved2Index2);
                        }
                        if (cursor2.isNull(reserved3Index2)) {
                            galleryPickerInfo2.reserved3 = null;
                        } else {
                            galleryPickerInfo2.reserved3 = cursor2.getString(reserved3Index2);
                        }
                        if (cursor2.isNull(reserved4Index2)) {
                            galleryPickerInfo2.reserved4 = null;
                        } else {
                            galleryPickerInfo2.reserved4 = cursor2.getString(reserved4Index2);
                        }
                        if (cursor2.isNull(reserved5Index2)) {
                            galleryPickerInfo2.reserved5 = null;
                        } else {
                            galleryPickerInfo2.reserved5 = cursor2.getString(reserved5Index2);
                        }
                        arrayList2.add(galleryPickerInfo2);
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    // Closing and releasing in finally runs on every path, including a throw from
                    // a column lookup or a row read.
                    query2.release();
                }
        }
    }
}
