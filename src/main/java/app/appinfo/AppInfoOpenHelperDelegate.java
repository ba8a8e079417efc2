/*
 * Defines the Room open-helper callbacks for two app-info database classes that share one schema
 * of five tables. RoomOpenHelper drives it: on a new file it calls createAllTables and then
 * onCreate, before migrations it calls onPreMigrate, onValidateSchema compares the live tables
 * with the expected layout, and onOpen runs when the database is opened. Every method switches on
 * the version field, which only picks the class the shared RoomDatabase is cast to. Both branches
 * run the same SQL and the same checks, so a schema change must be written into each arm of every
 * method.
 */
package app.appinfo;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase_Impl;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Serves both database classes from one delegate. The branch is fixed at construction because
 * version is final, so one instance always follows one path through every hook.
 */
public final class AppInfoOpenHelperDelegate extends RoomOpenHelper.Delegate {
    // 0 selects AppInfoDataBase_Impl, any other value AppInfoStgDataBase_Impl
    public final int version;
    /**
     * The database object whose callbacks and setup methods the hooks reach. It must be an
     * instance of the class that version selects, or each cast below throws ClassCastException the
     * first time a hook runs.
     */
    public final RoomDatabase database;

    /**
     * Takes the database first and the branch selector second. Nothing here checks that the two
     * agree; a mismatch only surfaces as a ClassCastException inside the first hook that casts.
     */
    public AppInfoOpenHelperDelegate(RoomDatabase database, int version) {
        // Passes schema version 9 to RoomOpenHelper.Delegate. RoomOpenHelper compares it with the
        // version stored in the file to decide between create, migrate or plain open. The field
        // declared above, also called version, hides the inherited one, so inside this class
        // version means the branch selector, not 9.
        super(9);
        this.version = version;
        this.database = database;
    }

    /**
     * Builds the full schema on an empty file, including the bookkeeping table Room reads on every
     * later open. Table order does not matter because no table declares a foreign key.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Both arms hold identical statements; editing a column in one arm only would give the two
        // database classes different schemas.
        switch (version) {
            case 0:
                // uid uses AUTOINCREMENT, so SQLite never hands out a deleted row's id again. The
                // three quoted defaults must stay character for character equal to the default
                // strings in onValidateSchema, or validation fails on a freshly created file.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AllowedAppInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `unsupported_countries` TEXT, `unsupported_sales` TEXT, `minimum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `maximum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `minimum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `maximum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `allowed` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `installed` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, `unihalEnableMode` INTEGER NOT NULL DEFAULT 0, `operating_type` TEXT NOT NULL DEFAULT '1', `encrypted` TEXT NOT NULL DEFAULT '0', `allowedFunctions` TEXT DEFAULT 'background,autoFraming,beauty,colorTone,reaction')");
                // VsetAppInfo has a plain INTEGER primary key without AUTOINCREMENT, so its uid
                // values come from the caller or from SQLite's rowid rules.
                db.execSQL("CREATE TABLE IF NOT EXISTS `VsetAppInfo` (`uid` INTEGER NOT NULL, `policy_version` TEXT, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                // order is back-quoted because ORDER is an SQL keyword; unquoted, the CREATE
                // statement would not parse.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ColorPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `color` INTEGER NOT NULL, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                // image is a nullable BLOB, so a row may exist with no picture data. The column
                // layout otherwise matches ColorPickerInfo, with image in place of color.
                db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `image` BLOB, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                // Only two columns, and package_name may be NULL because it carries no NOT NULL
                // constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                // room_master_table holds the schema identity hash that RoomOpenHelper checks on
                // every open; IF NOT EXISTS keeps the statement harmless if the table already
                // exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row, so re-running creation
                // overwrites the hash instead of adding a second row. The hash must match the one
                // RoomOpenHelper expects, or opening the file fails.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '134445547e5157111d54e51b16b91a9f')");
                break;
            // Any version other than 0 lands here. The statements repeat the zero branch word for
            // word, so both database classes create the same five tables and the same identity
            // row.
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS `AllowedAppInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `unsupported_countries` TEXT, `unsupported_sales` TEXT, `minimum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `maximum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `minimum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `maximum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `allowed` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `installed` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, `unihalEnableMode` INTEGER NOT NULL DEFAULT 0, `operating_type` TEXT NOT NULL DEFAULT '1', `encrypted` TEXT NOT NULL DEFAULT '0', `allowedFunctions` TEXT DEFAULT 'background,autoFraming,beauty,colorTone,reaction')");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VsetAppInfo` (`uid` INTEGER NOT NULL, `policy_version` TEXT, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ColorPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `color` INTEGER NOT NULL, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `image` BLOB, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '134445547e5157111d54e51b16b91a9f')");
                break;
        }
    }

    /**
     * Drops the five entity tables, leaving room_master_table in place. Room calls this for a
     * destructive rebuild, and createAllTables then makes the tables anew.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        switch (version) {
            case 0:
                // IF EXISTS makes each drop a no-op when the table is absent, so a partly created
                // file can still be cleared without an SQL error.
                db.execSQL("DROP TABLE IF EXISTS `AllowedAppInfo`");
                db.execSQL("DROP TABLE IF EXISTS `VsetAppInfo`");
                db.execSQL("DROP TABLE IF EXISTS `ColorPickerInfo`");
                db.execSQL("DROP TABLE IF EXISTS `GalleryPickerInfo`");
                db.execSQL("DROP TABLE IF EXISTS `BlockedPackageInfo`");
                // The cast binds this branch to the database class for version 0. A null list
                // means no callbacks were registered, and the method simply ends.
                List<? extends RoomDatabase.Callback> list = ((AppInfoDataBase_Impl) this.database).getCallbacks();
                if (list != null) {
                    for (RoomDatabase.Callback _reactionState : list) {
                    }
                    break;
                }
                break;
            default:
                // The same five drops as the zero branch, in the same order, for the other
                // database class.
                db.execSQL("DROP TABLE IF EXISTS `AllowedAppInfo`");
                db.execSQL("DROP TABLE IF EXISTS `VsetAppInfo`");
                db.execSQL("DROP TABLE IF EXISTS `ColorPickerInfo`");
                db.execSQL("DROP TABLE IF EXISTS `GalleryPickerInfo`");
                db.execSQL("DROP TABLE IF EXISTS `BlockedPackageInfo`");
                // Same lookup as the zero branch, cast to the second database class; a null list
                // again ends the method with nothing more to do.
                List<? extends RoomDatabase.Callback> list2 = ((AppInfoStgDataBase_Impl) this.database).getCallbacks();
                if (list2 != null) {
                    for (RoomDatabase.Callback _reactionState2 : list2) {
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Runs after createAllTables on a new file and only forwards the event. Each registered
     * callback gets onCreate with the same handle, in list order.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        switch (version) {
            case 0:
                // A null callback list is treated as no listeners: the branch breaks out without
                // calling anything.
                List<? extends RoomDatabase.Callback> list = ((AppInfoDataBase_Impl) this.database).getCallbacks();
                if (list != null) {
                    for (RoomDatabase.Callback _reactionState : list) {
                        // Callbacks run on the handle that was just created, after all five tables
                        // and the identity row are in place.
                        _reactionState.onCreate(db);
                    }
                    break;
                }
                break;
            default:
                // The second database class gets the same forwarding; only the cast target differs
                // from the zero branch.
                List<? extends RoomDatabase.Callback> list2 = ((AppInfoStgDataBase_Impl) this.database).getCallbacks();
                if (list2 != null) {
                    for (RoomDatabase.Callback _reactionState2 : list2) {
                        _reactionState2.onCreate(db);
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Finishes opening: it hands the open handle to the database object, lets that object
     * initialise itself, and only then notifies registered callbacks.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        switch (version) {
            // The handle is set before initInternal runs, and both finish before any callback's
            // onOpen. Callbacks therefore always see a database object that already holds this
            // handle.
            case 0:
                ((AppInfoDataBase_Impl) this.database).setDatabase(db);
                ((AppInfoDataBase_Impl) this.database).initInternal(db);
                // The same null rule as onCreate applies: no list means no callbacks are notified.
                List<? extends RoomDatabase.Callback> list = ((AppInfoDataBase_Impl) this.database).getCallbacks();
                if (list != null) {
                    for (RoomDatabase.Callback _reactionState : list) {
                        _reactionState.onOpen(db);
                    }
                    break;
                }
                break;
            // Mirrors the zero branch for the second class: the same setDatabase, initInternal and
            // callback order.
            default:
                ((AppInfoStgDataBase_Impl) this.database).setDatabase(db);
                ((AppInfoStgDataBase_Impl) this.database).initInternal(db);
                List<? extends RoomDatabase.Callback> list2 = ((AppInfoStgDataBase_Impl) this.database).getCallbacks();
                if (list2 != null) {
                    for (RoomDatabase.Callback _reactionState2 : list2) {
                        _reactionState2.onOpen(db);
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Called by RoomOpenHelper before migrations run, so migration SQL can change tables without
     * firing leftover triggers.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        switch (version) {
            case 0:
                // dropFtsSyncTriggers removes Room's full-text-search sync triggers; Room adds
                // needed ones back after migrating. The two branches call it identically.
                DBUtil.dropFtsSyncTriggers(db);
                break;
            default:
                DBUtil.dropFtsSyncTriggers(db);
                break;
        }
    }

    /**
     * Checks the five tables in a fixed order and returns at the first mismatch, so a report names
     * one table even if several differ. If all five match, the result is valid with no message.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        switch (version) {
            case 0:
                // Capacity 22 equals the column count of AllowedAppInfo. Each column is checked by
                // name, type, NOT NULL flag, primary-key position and default.
                HashMap _columnsAllowedAppInfo = new HashMap(22);
                // The fourth argument is the primary-key position: 1 means first column of the
                // key, and 0, used by every other column, means not part of it.
                _columnsAllowedAppInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsAllowedAppInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("unsupported_countries", new TableInfo.Column("unsupported_countries", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("unsupported_sales", new TableInfo.Column("unsupported_sales", "TEXT", false, 0, null, 1));
                // The expected default here is the text NA, matching the DEFAULT clause in
                // createAllTables; these four version-range columns must change together in both
                // places.
                _columnsAllowedAppInfo.put("minimum_supported_unihal_version", new TableInfo.Column("minimum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("maximum_supported_unihal_version", new TableInfo.Column("maximum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("minimum_supported_app_version", new TableInfo.Column("minimum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("maximum_supported_app_version", new TableInfo.Column("maximum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("allowed", new TableInfo.Column("allowed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("segmentation_mode", new TableInfo.Column("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("mode_arguments", new TableInfo.Column("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("installed", new TableInfo.Column("installed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                // The default is expected as the literal 0 without quotes, while operating_type
                // and encrypted below expect quoted strings, exactly as written in the CREATE
                // statement.
                _columnsAllowedAppInfo.put("unihalEnableMode", new TableInfo.Column("unihalEnableMode", "INTEGER", true, 0, "0", 1));
                _columnsAllowedAppInfo.put("operating_type", new TableInfo.Column("operating_type", "TEXT", true, 0, "'1'", 1));
                _columnsAllowedAppInfo.put("encrypted", new TableInfo.Column("encrypted", "TEXT", true, 0, "'0'", 1));
                // The default string keeps its single quotes, since the schema read from the file
                // reports the default as written in SQL.
                _columnsAllowedAppInfo.put("allowedFunctions", new TableInfo.Column("allowedFunctions", "TEXT", false, 0, "'background,autoFraming,beauty,colorTone,reaction'", 1));
                // The expected table declares no foreign keys and no indices; adding either to the
                // live table without updating these sets would break the equality check.
                HashSet _foreignKeysAllowedAppInfo = new HashSet(0);
                HashSet _indicesAllowedAppInfo = new HashSet(0);
                TableInfo _infoAllowedAppInfo = new TableInfo("AllowedAppInfo", _columnsAllowedAppInfo, _foreignKeysAllowedAppInfo, _indicesAllowedAppInfo);
                // TableInfo.read inspects the live table in db. A table that does not exist reads
                // back with no columns and so never equals the expected description.
                TableInfo _existingAllowedAppInfo = TableInfo.read(db, "AllowedAppInfo");
                // Example: if the file lacks allowedFunctions, the column map read from it has 21
                // entries against 22 expected, equals is false, and validation stops here.
                if (!_infoAllowedAppInfo.equals(_existingAllowedAppInfo)) {
                    // The failure message names the table and its entity class and prints the
                    // expected and found descriptions, which show which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "AllowedAppInfo(com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo).\n Expected:\n" + _infoAllowedAppInfo + "\n Found:\n" + _existingAllowedAppInfo);
                }
                // Ten columns: uid as sole primary key, policy_version, enabled,
                // segmentation_mode, mode_arguments and reserved1 to reserved5.
                HashMap _columnsVsetAppInfo = new HashMap(10);
                _columnsVsetAppInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsVsetAppInfo.put("policy_version", new TableInfo.Column("policy_version", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo.put("segmentation_mode", new TableInfo.Column("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo.put("mode_arguments", new TableInfo.Column("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysVsetAppInfo = new HashSet(0);
                HashSet _indicesVsetAppInfo = new HashSet(0);
                TableInfo _infoVsetAppInfo = new TableInfo("VsetAppInfo", _columnsVsetAppInfo, _foreignKeysVsetAppInfo, _indicesVsetAppInfo);
                TableInfo _existingVsetAppInfo = TableInfo.read(db, "VsetAppInfo");
                if (!_infoVsetAppInfo.equals(_existingVsetAppInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "VsetAppInfo(com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo).\n Expected:\n" + _infoVsetAppInfo + "\n Found:\n" + _existingVsetAppInfo);
                }
                // Seven columns. order and color are both NOT NULL integers, and the reserved
                // columns start at reserved2.
                HashMap _columnsColorPickerInfo = new HashMap(7);
                _columnsColorPickerInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsColorPickerInfo.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysColorPickerInfo = new HashSet(0);
                HashSet _indicesColorPickerInfo = new HashSet(0);
                TableInfo _infoColorPickerInfo = new TableInfo("ColorPickerInfo", _columnsColorPickerInfo, _foreignKeysColorPickerInfo, _indicesColorPickerInfo);
                TableInfo _existingColorPickerInfo = TableInfo.read(db, "ColorPickerInfo");
                if (!_infoColorPickerInfo.equals(_existingColorPickerInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "ColorPickerInfo(com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo).\n Expected:\n" + _infoColorPickerInfo + "\n Found:\n" + _existingColorPickerInfo);
                }
                // Same shape as ColorPickerInfo, but image is a nullable BLOB, so its NOT NULL
                // flag is false.
                HashMap _columnsGalleryPickerInfo = new HashMap(7);
                _columnsGalleryPickerInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsGalleryPickerInfo.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsGalleryPickerInfo.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysGalleryPickerInfo = new HashSet(0);
                HashSet _indicesGalleryPickerInfo = new HashSet(0);
                TableInfo _infoGalleryPickerInfo = new TableInfo("GalleryPickerInfo", _columnsGalleryPickerInfo, _foreignKeysGalleryPickerInfo, _indicesGalleryPickerInfo);
                TableInfo _existingGalleryPickerInfo = TableInfo.read(db, "GalleryPickerInfo");
                if (!_infoGalleryPickerInfo.equals(_existingGalleryPickerInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "GalleryPickerInfo(com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo).\n Expected:\n" + _infoGalleryPickerInfo + "\n Found:\n" + _existingGalleryPickerInfo);
                }
                // Two columns; uid is the key and package_name is nullable text.
                HashMap _columnsBlockedPackageInfo = new HashMap(2);
                _columnsBlockedPackageInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsBlockedPackageInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysBlockedPackageInfo = new HashSet(0);
                HashSet _indicesBlockedPackageInfo = new HashSet(0);
                TableInfo _infoBlockedPackageInfo = new TableInfo("BlockedPackageInfo", _columnsBlockedPackageInfo, _foreignKeysBlockedPackageInfo, _indicesBlockedPackageInfo);
                TableInfo _existingBlockedPackageInfo = TableInfo.read(db, "BlockedPackageInfo");
                if (!_infoBlockedPackageInfo.equals(_existingBlockedPackageInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "BlockedPackageInfo(com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo).\n Expected:\n" + _infoBlockedPackageInfo + "\n Found:\n" + _existingBlockedPackageInfo);
                }
                // Reached only after all five tables matched; a null message goes with a passing
                // result.
                return new RoomOpenHelper.ValidationResult(true, null);
            // Any non-zero version validates the same five tables with the same column sets, in
            // the same order, as the zero branch.
            default:
                // Same 22-column description of AllowedAppInfo as the zero branch; changes to
                // columns or defaults must be made in both copies.
                HashMap _columnsAllowedAppInfo2 = new HashMap(22);
                _columnsAllowedAppInfo2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsAllowedAppInfo2.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unsupported_countries", new TableInfo.Column("unsupported_countries", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unsupported_sales", new TableInfo.Column("unsupported_sales", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("minimum_supported_unihal_version", new TableInfo.Column("minimum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("maximum_supported_unihal_version", new TableInfo.Column("maximum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("minimum_supported_app_version", new TableInfo.Column("minimum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("maximum_supported_app_version", new TableInfo.Column("maximum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("allowed", new TableInfo.Column("allowed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("segmentation_mode", new TableInfo.Column("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("mode_arguments", new TableInfo.Column("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("installed", new TableInfo.Column("installed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unihalEnableMode", new TableInfo.Column("unihalEnableMode", "INTEGER", true, 0, "0", 1));
                _columnsAllowedAppInfo2.put("operating_type", new TableInfo.Column("operating_type", "TEXT", true, 0, "'1'", 1));
                _columnsAllowedAppInfo2.put("encrypted", new TableInfo.Column("encrypted", "TEXT", true, 0, "'0'", 1));
                _columnsAllowedAppInfo2.put("allowedFunctions", new TableInfo.Column("allowedFunctions", "TEXT", false, 0, "'background,autoFraming,beauty,colorTone,reaction'", 1));
                HashSet _foreignKeysAllowedAppInfo2 = new HashSet(0);
                HashSet _indicesAllowedAppInfo2 = new HashSet(0);
                TableInfo _infoAllowedAppInfo2 = new TableInfo("AllowedAppInfo", _columnsAllowedAppInfo2, _foreignKeysAllowedAppInfo2, _indicesAllowedAppInfo2);
                // Reads the live AllowedAppInfo table from the handle passed in, which may belong
                // to the second database class's file.
                TableInfo _existingAllowedAppInfo2 = TableInfo.read(db, "AllowedAppInfo");
                if (!_infoAllowedAppInfo2.equals(_existingAllowedAppInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "AllowedAppInfo(com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo).\n Expected:\n" + _infoAllowedAppInfo2 + "\n Found:\n" + _existingAllowedAppInfo2);
                }
                HashMap _columnsVsetAppInfo2 = new HashMap(10);
                _columnsVsetAppInfo2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsVsetAppInfo2.put("policy_version", new TableInfo.Column("policy_version", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo2.put("segmentation_mode", new TableInfo.Column("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo2.put("mode_arguments", new TableInfo.Column("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysVsetAppInfo2 = new HashSet(0);
                HashSet _indicesVsetAppInfo2 = new HashSet(0);
                TableInfo _infoVsetAppInfo2 = new TableInfo("VsetAppInfo", _columnsVsetAppInfo2, _foreignKeysVsetAppInfo2, _indicesVsetAppInfo2);
                TableInfo _existingVsetAppInfo2 = TableInfo.read(db, "VsetAppInfo");
                // As in the zero branch, a VsetAppInfo mismatch returns before the three picker
                // and package tables are examined.
                if (!_infoVsetAppInfo2.equals(_existingVsetAppInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "VsetAppInfo(com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo).\n Expected:\n" + _infoVsetAppInfo2 + "\n Found:\n" + _existingVsetAppInfo2);
                }
                HashMap _columnsColorPickerInfo2 = new HashMap(7);
                _columnsColorPickerInfo2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsColorPickerInfo2.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo2.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysColorPickerInfo2 = new HashSet(0);
                HashSet _indicesColorPickerInfo2 = new HashSet(0);
                TableInfo _infoColorPickerInfo2 = new TableInfo("ColorPickerInfo", _columnsColorPickerInfo2, _foreignKeysColorPickerInfo2, _indicesColorPickerInfo2);
                TableInfo _existingColorPickerInfo2 = TableInfo.read(db, "ColorPickerInfo");
                // A mismatch in ColorPickerInfo stops the check before GalleryPickerInfo and
                // BlockedPackageInfo.
                if (!_infoColorPickerInfo2.equals(_existingColorPickerInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "ColorPickerInfo(com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo).\n Expected:\n" + _infoColorPickerInfo2 + "\n Found:\n" + _existingColorPickerInfo2);
                }
                HashMap _columnsGalleryPickerInfo2 = new HashMap(7);
                _columnsGalleryPickerInfo2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsGalleryPickerInfo2.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsGalleryPickerInfo2.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved4", new TableInfo.Column("reserved4", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved5", new TableInfo.Column("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysGalleryPickerInfo2 = new HashSet(0);
                HashSet _indicesGalleryPickerInfo2 = new HashSet(0);
                TableInfo _infoGalleryPickerInfo2 = new TableInfo("GalleryPickerInfo", _columnsGalleryPickerInfo2, _foreignKeysGalleryPickerInfo2, _indicesGalleryPickerInfo2);
                TableInfo _existingGalleryPickerInfo2 = TableInfo.read(db, "GalleryPickerInfo");
                // GalleryPickerInfo is the fourth table checked; a mismatch here leaves only
                // BlockedPackageInfo unexamined.
                if (!_infoGalleryPickerInfo2.equals(_existingGalleryPickerInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "GalleryPickerInfo(com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo).\n Expected:\n" + _infoGalleryPickerInfo2 + "\n Found:\n" + _existingGalleryPickerInfo2);
                }
                HashMap _columnsBlockedPackageInfo2 = new HashMap(2);
                _columnsBlockedPackageInfo2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsBlockedPackageInfo2.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysBlockedPackageInfo2 = new HashSet(0);
                HashSet _indicesBlockedPackageInfo2 = new HashSet(0);
                TableInfo _infoBlockedPackageInfo2 = new TableInfo("BlockedPackageInfo", _columnsBlockedPackageInfo2, _foreignKeysBlockedPackageInfo2, _indicesBlockedPackageInfo2);
                TableInfo _existingBlockedPackageInfo2 = TableInfo.read(db, "BlockedPackageInfo");
                // BlockedPackageInfo is checked last, so its mismatch report can only appear once
                // the other four tables match.
                if (!_infoBlockedPackageInfo2.equals(_existingBlockedPackageInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "BlockedPackageInfo(com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo).\n Expected:\n" + _infoBlockedPackageInfo2 + "\n Found:\n" + _existingBlockedPackageInfo2);
                }
                // All five tables match for the second database class, so a passing result is
                // returned with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
