/*
 * Implements the Room database for AppInfoDataBase over the tables AllowedAppInfo, VsetAppInfo,
 * ColorPickerInfo, GalleryPickerInfo and BlockedPackageInfo. Room calls createOpenHelper and
 * createInvalidationTracker while building the database; the open helper drives
 * AppInfoOpenHelperDelegate with argument 0 and checks the stored schema against IDENTITY_HASH.
 * Each DAO getter creates its DAO once, on first request, and afterwards returns the cached one.
 * callbacks, database and initInternal expose base-class state for the delegate to use, and
 * clearAllTables empties all five tables in one transaction.
 */
package com.samsung.android.vtcamerasettings.model

import android.content.Context
import app.settings.db.BlockedPackageDaoOrNotifier
import app.settings.db.PickerInfoDao
import app.settings.db.AppInfoDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.appinfo.AppInfoOpenHelperDelegate
import app.appinfo.SqlMigration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class AppInfoDataBase_Impl : AppInfoDataBase() {
    @Volatile
    @JvmField
    var allowedAppInfoDaoInstance: AppInfoDao? = null

    @Volatile
    @JvmField
    var appInfoDaoInstance: AppInfoDao? = null

    @Volatile
    @JvmField
    var colorPickerDaoInstance: PickerInfoDao? = null

    @Volatile
    @JvmField
    var galleryPickerDaoInstance: BlockedPackageDaoOrNotifier? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no table shadows another and no views are tracked, so only
        // the five named tables raise invalidations.
        val shadowTables = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTables, viewTables, "AllowedAppInfo", "VsetAppInfo", "ColorPickerInfo",
            "GalleryPickerInfo", "BlockedPackageInfo")
    }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // IDENTITY_HASH serves as both the expected hash and the legacy hash. RoomOpenHelper
        // throws on open when the hash stored in the file matches neither.
        val openHelper = RoomOpenHelper(configuration, AppInfoOpenHelperDelegate(this, 0), IDENTITY_HASH, IDENTITY_HASH)
        val context: Context = configuration.context
        val helperConfiguration = SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper)
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The list holds a single step, from schema 5 to 6, which Room uses when upgrading a file
        // from version 5.
        val list = ArrayList<SqlMigration>()
        // automatic migration from schema version 5 to 6
        list.add(SqlMigration(5, 6, 0))
        return list
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // The set is empty because no auto-migration here needs a spec class.
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each DAO class maps to an empty list, meaning Room has to supply no type converter to
        // it.
        val map = HashMap<Class<*>, List<Class<*>>>()
        map.put(AppInfoDao::class.java, emptyList())
        map.put(AppInfoDao::class.java, emptyList())
        map.put(PickerInfoDao::class.java, emptyList())
        map.put(BlockedPackageDaoOrNotifier::class.java, emptyList())
        return map
    }

    override fun getAllowedAppInfoDao(): AppInfoDao {
        // This is double-checked locking. Once the field is set, the fast path returns without
        // taking the lock. Inside the lock the null check is repeated, so two threads racing here
        // still build only one DAO.
        allowedAppInfoDaoInstance?.let { return it }
        synchronized(this) {
            if (allowedAppInfoDaoInstance == null) {
                // Argument 1 here and 3 in getAppInfoDao make the two AppInfoDao objects differ even
                // though they share a type.
                allowedAppInfoDaoInstance = AppInfoDao(this, 1)
            }
            return allowedAppInfoDaoInstance!!
        }
    }

    override fun getAppInfoDao(): AppInfoDao {
        // Same pattern as getAllowedAppInfoDao, with 3 as the second argument.
        appInfoDaoInstance?.let { return it }
        synchronized(this) {
            if (appInfoDaoInstance == null) {
                appInfoDaoInstance = AppInfoDao(this, 3)
            }
            return appInfoDaoInstance!!
        }
    }

    override fun getColorPickerDao(): PickerInfoDao {
        colorPickerDaoInstance?.let { return it }
        synchronized(this) {
            if (colorPickerDaoInstance == null) {
                colorPickerDaoInstance = PickerInfoDao(this)
            }
            return colorPickerDaoInstance!!
        }
    }

    override fun getGalleryPickerDao(): BlockedPackageDaoOrNotifier {
        galleryPickerDaoInstance?.let { return it }
        synchronized(this) {
            if (galleryPickerDaoInstance == null) {
                galleryPickerDaoInstance = BlockedPackageDaoOrNotifier(this)
            }
            return galleryPickerDaoInstance!!
        }
    }

    /** Room's callbacks, database and tracker set-up, for the open-helper delegate. */
    val callbacks: List<RoomDatabase.Callback>? get() = mCallbacks

    /**
     * Lets code outside this subclass both read and assign the base class's mDatabase.
     */
    var database: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) { mDatabase = value }

    /**
     * Forwards to internalInitInvalidationTracker, which sets up change tracking on the opened
     * database db.
     */
    fun initInternal(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    override fun clearAllTables() {
        // Throws when called on the main thread, so callers must run this method on a background
        // thread.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // All deletes run in one transaction. If any DELETE throws, endTransaction runs
            // without setTransactionSuccessful, so every table keeps its rows.
            beginTransaction()
            for (table in arrayOf("AllowedAppInfo", "VsetAppInfo", "ColorPickerInfo", "GalleryPickerInfo", "BlockedPackageInfo")) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        /**
         * This must equal the schema hash stored in the database file, and AppInfoStgDataBase_Impl
         * uses the same value.
         */
        const val IDENTITY_HASH = "134445547e5157111d54e51b16b91a9f"
    }
}
