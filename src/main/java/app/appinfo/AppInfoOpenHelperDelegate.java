package app.appinfo;

import androidx.room.u_2;
import androidx.room.v_2;
import androidx.room.w_2;
import androidx.sqlite.db.framework.b_2;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase_Impl;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import schema.ColumnSchema;
import schema.SchemaUtils;
import schema.TableSchema;

/**
 * Shared schema delegate for two database classes; every method casts database to
 * AppInfoDataBase_Impl when version is 0 and to AppInfoStgDataBase_Impl otherwise. Both branches
 * of each method issue the same SQL, so any schema edit has to be made in both and mirrored in
 * f().
 */
public final class AppInfoOpenHelperDelegate extends v_2 {
    // 0 selects AppInfoDataBase_Impl, any other value AppInfoStgDataBase_Impl
    public final int version;
    public final u_2 database;

    /**
     * The pair must agree: version 0 needs an AppInfoDataBase_Impl and any other value an
     * AppInfoStgDataBase_Impl, or the casts in b(), c() and d() throw ClassCastException.
     */
    public AppInfoOpenHelperDelegate(u_2 database, int version) {
        this.version = version;
        this.database = database;
    }

    /**
     * Creates the five entity tables and room_master_table. Every statement uses IF NOT EXISTS, so
     * running it against a file that already has these tables does not fail, but it also leaves an
     * existing table's columns unchanged.
     */
    @Override
    public final void a(b_2 db) {
        switch (version) {
            case 0:
                // Only AllowedAppInfo uses AUTOINCREMENT. In SQLite that keeps uid values of
                // deleted rows from being handed out again, unlike the plain INTEGER PRIMARY KEY
                // tables below, which may reuse the largest freed uid.
                db.p("CREATE TABLE IF NOT EXISTS `AllowedAppInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `unsupported_countries` TEXT, `unsupported_sales` TEXT, `minimum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `maximum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `minimum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `maximum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `allowed` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `installed` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, `unihalEnableMode` INTEGER NOT NULL DEFAULT 0, `operating_type` TEXT NOT NULL DEFAULT '1', `encrypted` TEXT NOT NULL DEFAULT '0', `allowedFunctions` TEXT DEFAULT 'background,autoFraming,beauty,colorTone,reaction')");
                db.p("CREATE TABLE IF NOT EXISTS `VsetAppInfo` (`uid` INTEGER NOT NULL, `policy_version` TEXT, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                // order is an SQL keyword, so the backticks around `order` are required here and
                // in GalleryPickerInfo; dropping them makes the CREATE statement a syntax error.
                db.p("CREATE TABLE IF NOT EXISTS `ColorPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `color` INTEGER NOT NULL, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.p("CREATE TABLE IF NOT EXISTS `GalleryPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `image` BLOB, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                // BlockedPackageInfo has only two columns, which matches the capacity of 2 used
                // for its map in f().
                db.p("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                // room_master_table is created here but never dropped in b(), so its row survives
                // a drop-and-recreate of the entity tables.
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 makes INSERT OR REPLACE overwrite the single row on every run
                // instead of adding a new one. The hash literal is written as-is and has to be the
                // same in both branches.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '134445547e5157111d54e51b16b91a9f')");
                break;
            default:
                // Same statements as case 0; only the database class chosen elsewhere depends on
                // version.
                db.p("CREATE TABLE IF NOT EXISTS `AllowedAppInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `unsupported_countries` TEXT, `unsupported_sales` TEXT, `minimum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `maximum_supported_unihal_version` REAL NOT NULL DEFAULT NA, `minimum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `maximum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `allowed` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `installed` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, `unihalEnableMode` INTEGER NOT NULL DEFAULT 0, `operating_type` TEXT NOT NULL DEFAULT '1', `encrypted` TEXT NOT NULL DEFAULT '0', `allowedFunctions` TEXT DEFAULT 'background,autoFraming,beauty,colorTone,reaction')");
                db.p("CREATE TABLE IF NOT EXISTS `VsetAppInfo` (`uid` INTEGER NOT NULL, `policy_version` TEXT, `enabled` INTEGER NOT NULL, `segmentation_mode` INTEGER NOT NULL, `mode_arguments` TEXT, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.p("CREATE TABLE IF NOT EXISTS `ColorPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `color` INTEGER NOT NULL, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.p("CREATE TABLE IF NOT EXISTS `GalleryPickerInfo` (`uid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `image` BLOB, `reserved2` TEXT, `reserved3` TEXT, `reserved4` TEXT, `reserved5` TEXT, PRIMARY KEY(`uid`))");
                db.p("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '134445547e5157111d54e51b16b91a9f')");
                break;
        }
    }

    /**
     * Drops the five entity tables. IF EXISTS lets this run when some or all of them are already
     * gone.
     */
    @Override
    public final void b(b_2 db) {
        switch (version) {
            case 0:
                db.p("DROP TABLE IF EXISTS `AllowedAppInfo`");
                db.p("DROP TABLE IF EXISTS `VsetAppInfo`");
                db.p("DROP TABLE IF EXISTS `ColorPickerInfo`");
                db.p("DROP TABLE IF EXISTS `GalleryPickerInfo`");
                db.p("DROP TABLE IF EXISTS `BlockedPackageInfo`");
                // callbacks may be null; a null list is skipped, and the loop body does nothing
                // with each element.
                List<ReactionState> list = ((AppInfoDataBase_Impl) this.database).callbacks;
                if (list != null) {
                    for (ReactionState _reactionState : list) {
                    }
                    break;
                }
                break;
            default:
                db.p("DROP TABLE IF EXISTS `AllowedAppInfo`");
                db.p("DROP TABLE IF EXISTS `VsetAppInfo`");
                db.p("DROP TABLE IF EXISTS `ColorPickerInfo`");
                db.p("DROP TABLE IF EXISTS `GalleryPickerInfo`");
                db.p("DROP TABLE IF EXISTS `BlockedPackageInfo`");
                List<ReactionState> list2 = ((AppInfoStgDataBase_Impl) this.database).callbacks;
                if (list2 != null) {
                    for (ReactionState _reactionState2 : list2) {
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Hands db to each callback's onCreate in list order. A null callbacks list means nothing is
     * called.
     */
    @Override
    public final void c(b_2 db) {
        switch (version) {
            case 0:
                List<ReactionState> list = ((AppInfoDataBase_Impl) this.database).callbacks;
                if (list != null) {
                    for (ReactionState _reactionState : list) {
                        _reactionState.onCreate(db);
                    }
                    break;
                }
                break;
            default:
                List<ReactionState> list2 = ((AppInfoStgDataBase_Impl) this.database).callbacks;
                if (list2 != null) {
                    for (ReactionState _reactionState2 : list2) {
                        _reactionState2.onCreate(db);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void d(b_2 db) {
        switch (version) {
            // The instance receives db and runs initInternal before any callback's onOpen, so
            // every callback sees a database object that already holds this connection. Moving the
            // callback loop above these two lines would break that.
            case 0:
                ((AppInfoDataBase_Impl) this.database).database = db;
                ((AppInfoDataBase_Impl) this.database).initInternal(db);
                // A null callbacks list skips onOpen entirely; the connection setup above still
                // happens.
                List<ReactionState> list = ((AppInfoDataBase_Impl) this.database).callbacks;
                if (list != null) {
                    for (ReactionState _reactionState : list) {
                        _reactionState.onOpen(db);
                    }
                    break;
                }
                break;
            default:
                ((AppInfoStgDataBase_Impl) this.database).database = db;
                ((AppInfoStgDataBase_Impl) this.database).initInternal(db);
                List<ReactionState> list2 = ((AppInfoStgDataBase_Impl) this.database).callbacks;
                if (list2 != null) {
                    for (ReactionState _reactionState2 : list2) {
                        _reactionState2.onOpen(db);
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Both branches call the same prepareForMigration, so version has no effect here.
     */
    @Override
    public final void e(b_2 db) {
        switch (version) {
            case 0:
                SchemaUtils.prepareForMigration(db);
                break;
            default:
                SchemaUtils.prepareForMigration(db);
                break;
        }
    }

    /**
     * Compares each expected table layout with the one read from db. Tables are checked in a fixed
     * order and the first mismatch returns at once with passed = false, so the message names only
     * that table and later tables are not read.
     */
    @Override
    public final w_2 f(b_2 db) {
        switch (version) {
            case 0:
                // Capacity 22 equals the column count: 18 named columns plus reserved1 to
                // reserved5 minus the overlap gives uid through reserved5 (18), then
                // unihalEnableMode, operating_type, encrypted and allowedFunctions for 22.
                HashMap _columnsAllowedAppInfo = new HashMap(22);
                // uid is the only entry with 1 in the fourth argument, matching it being the
                // PRIMARY KEY in a(); the third argument is true exactly where a() declares NOT
                // NULL.
                _columnsAllowedAppInfo.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsAllowedAppInfo.put("package_name", new ColumnSchema("package_name", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("unsupported_countries", new ColumnSchema("unsupported_countries", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("unsupported_sales", new ColumnSchema("unsupported_sales", "TEXT", false, 0, null, 1));
                // The fifth argument repeats the DEFAULT clause text from a() verbatim, so a
                // change to a default in one place has to be copied to the other.
                _columnsAllowedAppInfo.put("minimum_supported_unihal_version", new ColumnSchema("minimum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("maximum_supported_unihal_version", new ColumnSchema("maximum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("minimum_supported_app_version", new ColumnSchema("minimum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("maximum_supported_app_version", new ColumnSchema("maximum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo.put("allowed", new ColumnSchema("allowed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("enabled", new ColumnSchema("enabled", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("segmentation_mode", new ColumnSchema("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("mode_arguments", new ColumnSchema("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("installed", new ColumnSchema("installed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved1", new ColumnSchema("reserved1", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo.put("unihalEnableMode", new ColumnSchema("unihalEnableMode", "INTEGER", true, 0, "0", 1));
                // The quotes are part of the value: '1', '0' and the allowedFunctions list are
                // quoted TEXT defaults, while unihalEnableMode's 0 is unquoted, exactly as written
                // in the CREATE statement.
                _columnsAllowedAppInfo.put("operating_type", new ColumnSchema("operating_type", "TEXT", true, 0, "'1'", 1));
                _columnsAllowedAppInfo.put("encrypted", new ColumnSchema("encrypted", "TEXT", true, 0, "'0'", 1));
                // allowedFunctions is the only column with a default that is not NOT NULL, so rows
                // may still hold NULL there.
                _columnsAllowedAppInfo.put("allowedFunctions", new ColumnSchema("allowedFunctions", "TEXT", false, 0, "'background,autoFraming,beauty,colorTone,reaction'", 1));
                HashSet _foreignKeysAllowedAppInfo = new HashSet(0);
                HashSet _indicesAllowedAppInfo = new HashSet(0);
                TableSchema _infoAllowedAppInfo = new TableSchema("AllowedAppInfo", _columnsAllowedAppInfo, _foreignKeysAllowedAppInfo, _indicesAllowedAppInfo);
                TableSchema _existingAllowedAppInfo = TableSchema.read(db, "AllowedAppInfo");
                // On a mismatch the message carries both the expected and the found schema, so the
                // exact column difference can be read from it.
                if (!_infoAllowedAppInfo.equals(_existingAllowedAppInfo)) {
                    return new w_2("AllowedAppInfo(com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo).\n Expected:\n" + _infoAllowedAppInfo + "\n Found:\n" + _existingAllowedAppInfo, false);
                }
                // Capacity 10 matches VsetAppInfo's columns: uid, policy_version, enabled,
                // segmentation_mode, mode_arguments and reserved1 to reserved5.
                HashMap _columnsVsetAppInfo = new HashMap(10);
                _columnsVsetAppInfo.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsVsetAppInfo.put("policy_version", new ColumnSchema("policy_version", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("enabled", new ColumnSchema("enabled", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo.put("segmentation_mode", new ColumnSchema("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo.put("mode_arguments", new ColumnSchema("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved1", new ColumnSchema("reserved1", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysVsetAppInfo = new HashSet(0);
                HashSet _indicesVsetAppInfo = new HashSet(0);
                TableSchema _infoVsetAppInfo = new TableSchema("VsetAppInfo", _columnsVsetAppInfo, _foreignKeysVsetAppInfo, _indicesVsetAppInfo);
                TableSchema _existingVsetAppInfo = TableSchema.read(db, "VsetAppInfo");
                if (!_infoVsetAppInfo.equals(_existingVsetAppInfo)) {
                    return new w_2("VsetAppInfo(com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo).\n Expected:\n" + _infoVsetAppInfo + "\n Found:\n" + _existingVsetAppInfo, false);
                }
                // The picker tables have reserved2 to reserved5 but no reserved1, giving 7
                // columns: uid, order, the value column and four reserved ones.
                HashMap _columnsColorPickerInfo = new HashMap(7);
                _columnsColorPickerInfo.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsColorPickerInfo.put("order", new ColumnSchema("order", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo.put("color", new ColumnSchema("color", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysColorPickerInfo = new HashSet(0);
                HashSet _indicesColorPickerInfo = new HashSet(0);
                TableSchema _infoColorPickerInfo = new TableSchema("ColorPickerInfo", _columnsColorPickerInfo, _foreignKeysColorPickerInfo, _indicesColorPickerInfo);
                TableSchema _existingColorPickerInfo = TableSchema.read(db, "ColorPickerInfo");
                if (!_infoColorPickerInfo.equals(_existingColorPickerInfo)) {
                    return new w_2("ColorPickerInfo(com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo).\n Expected:\n" + _infoColorPickerInfo + "\n Found:\n" + _existingColorPickerInfo, false);
                }
                HashMap _columnsGalleryPickerInfo = new HashMap(7);
                _columnsGalleryPickerInfo.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsGalleryPickerInfo.put("order", new ColumnSchema("order", "INTEGER", true, 0, null, 1));
                // image is the only BLOB column and is nullable, matching the GalleryPickerInfo
                // statement in a().
                _columnsGalleryPickerInfo.put("image", new ColumnSchema("image", "BLOB", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysGalleryPickerInfo = new HashSet(0);
                HashSet _indicesGalleryPickerInfo = new HashSet(0);
                TableSchema _infoGalleryPickerInfo = new TableSchema("GalleryPickerInfo", _columnsGalleryPickerInfo, _foreignKeysGalleryPickerInfo, _indicesGalleryPickerInfo);
                TableSchema _existingGalleryPickerInfo = TableSchema.read(db, "GalleryPickerInfo");
                if (!_infoGalleryPickerInfo.equals(_existingGalleryPickerInfo)) {
                    return new w_2("GalleryPickerInfo(com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo).\n Expected:\n" + _infoGalleryPickerInfo + "\n Found:\n" + _existingGalleryPickerInfo, false);
                }
                HashMap _columnsBlockedPackageInfo = new HashMap(2);
                _columnsBlockedPackageInfo.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsBlockedPackageInfo.put("package_name", new ColumnSchema("package_name", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysBlockedPackageInfo = new HashSet(0);
                HashSet _indicesBlockedPackageInfo = new HashSet(0);
                TableSchema _infoBlockedPackageInfo = new TableSchema("BlockedPackageInfo", _columnsBlockedPackageInfo, _foreignKeysBlockedPackageInfo, _indicesBlockedPackageInfo);
                TableSchema _existingBlockedPackageInfo = TableSchema.read(db, "BlockedPackageInfo");
                if (!_infoBlockedPackageInfo.equals(_existingBlockedPackageInfo)) {
                    return new w_2("BlockedPackageInfo(com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo).\n Expected:\n" + _infoBlockedPackageInfo + "\n Found:\n" + _existingBlockedPackageInfo, false);
                }
                // Reached only when all five tables match.
                return new w_2(null, true);
            default:
                // Same expected layouts and order as case 0; keep the two branches identical when
                // a column changes.
                HashMap _columnsAllowedAppInfo2 = new HashMap(22);
                _columnsAllowedAppInfo2.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsAllowedAppInfo2.put("package_name", new ColumnSchema("package_name", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unsupported_countries", new ColumnSchema("unsupported_countries", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unsupported_sales", new ColumnSchema("unsupported_sales", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("minimum_supported_unihal_version", new ColumnSchema("minimum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("maximum_supported_unihal_version", new ColumnSchema("maximum_supported_unihal_version", "REAL", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("minimum_supported_app_version", new ColumnSchema("minimum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("maximum_supported_app_version", new ColumnSchema("maximum_supported_app_version", "INTEGER", true, 0, "NA", 1));
                _columnsAllowedAppInfo2.put("allowed", new ColumnSchema("allowed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("enabled", new ColumnSchema("enabled", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("segmentation_mode", new ColumnSchema("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("mode_arguments", new ColumnSchema("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("installed", new ColumnSchema("installed", "INTEGER", true, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved1", new ColumnSchema("reserved1", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                _columnsAllowedAppInfo2.put("unihalEnableMode", new ColumnSchema("unihalEnableMode", "INTEGER", true, 0, "0", 1));
                _columnsAllowedAppInfo2.put("operating_type", new ColumnSchema("operating_type", "TEXT", true, 0, "'1'", 1));
                _columnsAllowedAppInfo2.put("encrypted", new ColumnSchema("encrypted", "TEXT", true, 0, "'0'", 1));
                _columnsAllowedAppInfo2.put("allowedFunctions", new ColumnSchema("allowedFunctions", "TEXT", false, 0, "'background,autoFraming,beauty,colorTone,reaction'", 1));
                HashSet _foreignKeysAllowedAppInfo2 = new HashSet(0);
                HashSet _indicesAllowedAppInfo2 = new HashSet(0);
                TableSchema _infoAllowedAppInfo2 = new TableSchema("AllowedAppInfo", _columnsAllowedAppInfo2, _foreignKeysAllowedAppInfo2, _indicesAllowedAppInfo2);
                TableSchema _existingAllowedAppInfo2 = TableSchema.read(db, "AllowedAppInfo");
                if (!_infoAllowedAppInfo2.equals(_existingAllowedAppInfo2)) {
                    return new w_2("AllowedAppInfo(com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo).\n Expected:\n" + _infoAllowedAppInfo2 + "\n Found:\n" + _existingAllowedAppInfo2, false);
                }
                HashMap _columnsVsetAppInfo2 = new HashMap(10);
                _columnsVsetAppInfo2.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsVsetAppInfo2.put("policy_version", new ColumnSchema("policy_version", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("enabled", new ColumnSchema("enabled", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo2.put("segmentation_mode", new ColumnSchema("segmentation_mode", "INTEGER", true, 0, null, 1));
                _columnsVsetAppInfo2.put("mode_arguments", new ColumnSchema("mode_arguments", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved1", new ColumnSchema("reserved1", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsVsetAppInfo2.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysVsetAppInfo2 = new HashSet(0);
                HashSet _indicesVsetAppInfo2 = new HashSet(0);
                TableSchema _infoVsetAppInfo2 = new TableSchema("VsetAppInfo", _columnsVsetAppInfo2, _foreignKeysVsetAppInfo2, _indicesVsetAppInfo2);
                TableSchema _existingVsetAppInfo2 = TableSchema.read(db, "VsetAppInfo");
                if (!_infoVsetAppInfo2.equals(_existingVsetAppInfo2)) {
                    return new w_2("VsetAppInfo(com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo).\n Expected:\n" + _infoVsetAppInfo2 + "\n Found:\n" + _existingVsetAppInfo2, false);
                }
                HashMap _columnsColorPickerInfo2 = new HashMap(7);
                _columnsColorPickerInfo2.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsColorPickerInfo2.put("order", new ColumnSchema("order", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo2.put("color", new ColumnSchema("color", "INTEGER", true, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsColorPickerInfo2.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysColorPickerInfo2 = new HashSet(0);
                HashSet _indicesColorPickerInfo2 = new HashSet(0);
                TableSchema _infoColorPickerInfo2 = new TableSchema("ColorPickerInfo", _columnsColorPickerInfo2, _foreignKeysColorPickerInfo2, _indicesColorPickerInfo2);
                TableSchema _existingColorPickerInfo2 = TableSchema.read(db, "ColorPickerInfo");
                if (!_infoColorPickerInfo2.equals(_existingColorPickerInfo2)) {
                    return new w_2("ColorPickerInfo(com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo).\n Expected:\n" + _infoColorPickerInfo2 + "\n Found:\n" + _existingColorPickerInfo2, false);
                }
                HashMap _columnsGalleryPickerInfo2 = new HashMap(7);
                _columnsGalleryPickerInfo2.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsGalleryPickerInfo2.put("order", new ColumnSchema("order", "INTEGER", true, 0, null, 1));
                _columnsGalleryPickerInfo2.put("image", new ColumnSchema("image", "BLOB", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved2", new ColumnSchema("reserved2", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved3", new ColumnSchema("reserved3", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved4", new ColumnSchema("reserved4", "TEXT", false, 0, null, 1));
                _columnsGalleryPickerInfo2.put("reserved5", new ColumnSchema("reserved5", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysGalleryPickerInfo2 = new HashSet(0);
                HashSet _indicesGalleryPickerInfo2 = new HashSet(0);
                TableSchema _infoGalleryPickerInfo2 = new TableSchema("GalleryPickerInfo", _columnsGalleryPickerInfo2, _foreignKeysGalleryPickerInfo2, _indicesGalleryPickerInfo2);
                TableSchema _existingGalleryPickerInfo2 = TableSchema.read(db, "GalleryPickerInfo");
                if (!_infoGalleryPickerInfo2.equals(_existingGalleryPickerInfo2)) {
                    return new w_2("GalleryPickerInfo(com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo).\n Expected:\n" + _infoGalleryPickerInfo2 + "\n Found:\n" + _existingGalleryPickerInfo2, false);
                }
                HashMap _columnsBlockedPackageInfo2 = new HashMap(2);
                _columnsBlockedPackageInfo2.put("uid", new ColumnSchema("uid", "INTEGER", true, 1, null, 1));
                _columnsBlockedPackageInfo2.put("package_name", new ColumnSchema("package_name", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysBlockedPackageInfo2 = new HashSet(0);
                HashSet _indicesBlockedPackageInfo2 = new HashSet(0);
                TableSchema _infoBlockedPackageInfo2 = new TableSchema("BlockedPackageInfo", _columnsBlockedPackageInfo2, _foreignKeysBlockedPackageInfo2, _indicesBlockedPackageInfo2);
                TableSchema _existingBlockedPackageInfo2 = TableSchema.read(db, "BlockedPackageInfo");
                if (!_infoBlockedPackageInfo2.equals(_existingBlockedPackageInfo2)) {
                    return new w_2("BlockedPackageInfo(com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo).\n Expected:\n" + _infoBlockedPackageInfo2 + "\n Found:\n" + _existingBlockedPackageInfo2, false);
                }
                return new w_2(null, true);
        }
    }
}
