/*
 * Room schema migration in which one class holds every upgrade step. The version pair goes to
 * Room's Migration so that Room knows when to run this instance, and step alone picks the SQL that
 * migrate executes. Steps 0 and 1 create the blocked-package table, 2 rebuilds AllowedAppInfo by
 * copying it into a new table, 3 adds the two picker tables, and the rest each add one column to
 * AllowedAppInfo.
 */
package app.appinfo;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqlMigration extends Migration {
    /**
     * Chosen independently of the version pair; nothing here checks that a step matches the
     * versions it was built with.
     */
    public final int step;
    public final int startVersion;
    public final int endVersion;

    public SqlMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    // Applies the schema change selected by step
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.step) {
            case 0:
                // IF NOT EXISTS makes this step do nothing when the table is already present,
                // instead of failing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                return;
            case 1:
                // Same statement as step 0, so two different version pairs can share the table
                // creation.
                database.execSQL("CREATE TABLE IF NOT EXISTS `BlockedPackageInfo` (`uid` INTEGER NOT NULL, `package_name` TEXT, PRIMARY KEY(`uid`))");
                return;
            case 2:
                Log.i("VSET/SqlMigrationHelper", "migrate: 2 to 3");
                // The table is rebuilt rather than altered: create the new table, copy the rows,
                // drop the old one, then rename the new one. The order matters, since dropping
                // before the copy would lose every row.
                database.execSQL("CREATE TABLE AllowedAppInfo_new (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`package_name` TEXT, `unsupported_countries` TEXT, `unsupported_sales` TEXT,`minimum_supported_unihal_version` REAL NOT NULL DEFAULT NA,`maximum_supported_unihal_version` REAL NOT NULL DEFAULT NA,`minimum_supported_app_version` INTEGER NOT NULL DEFAULT NA,`maximum_supported_app_version` INTEGER NOT NULL DEFAULT NA, `allowed` INTEGER NOT NULL,`enabled` INTEGER NOT NULL,`segmentation_mode` INTEGER NOT NULL,`mode_arguments` TEXT, `installed` INTEGER NOT NULL,`reserved1` TEXT,`reserved2` TEXT,`reserved3` TEXT,`reserved4` TEXT,`reserved5` TEXT)");
                // Columns are listed on both sides, so uid values carry over unchanged, and each
                // listed column must already exist in the old table.
                database.execSQL("INSERT INTO AllowedAppInfo_new (uid, package_name, unsupported_countries, unsupported_sales, minimum_supported_unihal_version, maximum_supported_unihal_version, minimum_supported_app_version, maximum_supported_app_version, allowed, enabled, segmentation_mode, mode_arguments, installed, reserved1, reserved2, reserved3, reserved4, reserved5) SELECT uid, package_name, unsupported_countries, unsupported_sales, minimum_supported_unihal_version, maximum_supported_unihal_version, minimum_supported_app_version, maximum_supported_app_version, allowed, enabled, segmentation_mode, mode_arguments, installed, reserved1, reserved2, reserved3, reserved4, reserved5 FROM AllowedAppInfo");
                database.execSQL("DROP TABLE AllowedAppInfo");
                database.execSQL("ALTER TABLE AllowedAppInfo_new RENAME TO AllowedAppInfo");
                return;
            case 3:
                Log.i("VSET/SqlMigrationHelper", "migrate: 3 to 4");
                database.execSQL("CREATE TABLE IF NOT EXISTS 'ColorPickerInfo' ('uid' INTEGER NOT NULL,'order' INTEGER NOT NULL,'color' INTEGER NOT NULL,reserved2 TEXT,reserved3 TEXT,reserved4 TEXT,reserved5 TEXT, PRIMARY KEY('uid'))");
                database.execSQL("CREATE TABLE IF NOT EXISTS 'GalleryPickerInfo' ('uid' INTEGER NOT NULL,'order' INTEGER NOT NULL,'image' BLOB,reserved2 TEXT,reserved3 TEXT,reserved4 TEXT,reserved5 TEXT,PRIMARY KEY('uid'))");
                return;
            case 4:
                Log.i("VSET/SqlMigrationHelper", "migrate: 4 to 5");
                // SQLite needs a non-null default when adding a NOT NULL column, so existing rows
                // get 0.
                database.execSQL("ALTER TABLE AllowedAppInfo ADD COLUMN unihalEnableMode INTEGER NOT NULL DEFAULT 0");
                return;
            case 5:
                Log.i("VSET/SqlMigrationHelper", "migrate: 6 to 7");
                database.execSQL("ALTER TABLE AllowedAppInfo ADD COLUMN operating_type TEXT NOT NULL DEFAULT '1'");
                return;
            case 6:
                Log.i("VSET/SqlMigrationHelper", "migrate: 7 to 8");
                database.execSQL("ALTER TABLE AllowedAppInfo ADD COLUMN encrypted TEXT NOT NULL DEFAULT '0'");
                return;
            default:
                Log.i("VSET/SqlMigrationHelper", "migrate: 8 to 9");
                // Any step not matched above, including negative ones, runs this; the column is
                // nullable and existing rows get the listed comma-separated names.
                database.execSQL("ALTER TABLE AllowedAppInfo ADD COLUMN allowedFunctions TEXT DEFAULT 'background,autoFraming,beauty,colorTone,reaction'");
                return;
        }
    }
}
