package com.samsung.android.vtcamerasettings.model

import android.content.Context
import androidx.appcompat.app.r0_2
import androidx.constraintlayout.motion.widget.h0_2
import androidx.fragment.app.w0_2
import androidx.room.f_2
import androidx.room.n_2
import androidx.room.x_2
import app.appinfo.AppInfoOpenHelperDelegate
import app.appinfo.SqlMigration
import sqlite.SqliteOpenHelper

/**
 * Same layout as AppInfoDataBase_Impl, but each constructor here gets a different number. This
 * lets shared classes act on the second database.
 */
class AppInfoStgDataBase_Impl : AppInfoStgDataBase() {
    @Volatile
    @JvmField
    var allowedAppInfoDaoInstance: w0_2? = null

    @Volatile
    @JvmField
    var appInfoDaoInstance: w0_2? = null

    @Volatile
    @JvmField
    var colorPickerDaoInstance: h0_2? = null

    @Volatile
    @JvmField
    var galleryPickerDaoInstance: r0_2? = null

    override fun e(): n_2 {
        val shadowTables = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return n_2(this, shadowTables, viewTables, "AllowedAppInfo", "VsetAppInfo", "ColorPickerInfo",
            "GalleryPickerInfo", "BlockedPackageInfo")
    }

    override fun f(configuration: f_2): SqliteOpenHelper {
        // The delegate gets 1 here and 0 in AppInfoDataBase_Impl. This argument is the only thing
        // in the open helper that separates the two databases.
        val openHelper = x_2(configuration, AppInfoOpenHelperDelegate(this, 1))
        val context: Context = configuration.a
        val helperConfiguration = r0_2(context, configuration.b, openHelper)
        return configuration.c.create(helperConfiguration)
    }

    /**
     * autoMigrationSpecs is never read. The single 5-to-6 migration carries 1, matching the
     * delegate above.
     */
    override fun g(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        val list = ArrayList<SqlMigration>()
        // automatic migration from schema version 5 to 6
        list.add(SqlMigration(5, 6, 1))
        return list
    }

    override fun i(): Set<*> {
        // Always a new empty set.
        return HashSet<Any>()
    }

    override fun j(): Map<*, *> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        map.put(w0_2::class.java, emptyList())
        map.put(w0_2::class.java, emptyList())
        map.put(h0_2::class.java, emptyList())
        map.put(r0_2::class.java, emptyList())
        return map
    }

    override fun getAllowedAppInfoDao(): w0_2 {
        // The volatile field lets this unlocked read see an instance another thread published. The
        // null check inside the lock stops a second instance from being made.
        allowedAppInfoDaoInstance?.let { return it }
        synchronized(this) {
            if (allowedAppInfoDaoInstance == null) {
                // Uses 2 and 4 where AppInfoDataBase_Impl uses 1 and 3, so every w0_2 DAO gets a
                // distinct number.
                allowedAppInfoDaoInstance = w0_2(this, 2)
            }
            return allowedAppInfoDaoInstance!!
        }
    }

    override fun getAppInfoDao(): w0_2 {
        appInfoDaoInstance?.let { return it }
        synchronized(this) {
            if (appInfoDaoInstance == null) {
                appInfoDaoInstance = w0_2(this, 4)
            }
            return appInfoDaoInstance!!
        }
    }

    override fun getColorPickerDao(): h0_2 {
        colorPickerDaoInstance?.let { return it }
        synchronized(this) {
            if (colorPickerDaoInstance == null) {
                colorPickerDaoInstance = h0_2(this)
            }
            return colorPickerDaoInstance!!
        }
    }

    override fun getGalleryPickerDao(): r0_2 {
        galleryPickerDaoInstance?.let { return it }
        synchronized(this) {
            if (galleryPickerDaoInstance == null) {
                galleryPickerDaoInstance = r0_2(this)
            }
            return galleryPickerDaoInstance!!
        }
    }
}
