/*
 * Room database with five entity tables (AllowedAppInfo, VsetAppInfo, ColorPickerInfo,
 * GalleryPickerInfo and BlockedPackageInfo) at schema version 9, whose array and list columns go
 * through ArrayConverter. getInstance builds one shared instance lazily under lock and returns
 * that same object on every later call. A missing database file is first copied from the bundled
 * asset, and older files are brought up to version 9 by the listed migrations plus the declared
 * 5-to-6 auto-migration.
 */
package com.samsung.android.vtcamerasettings.model;

import app.appinfo.ArrayConverter;
import app.appinfo.DatabaseCallback;

import android.content.Context;

import app.settings.db.BlockedPackageDaoOrNotifier;
import app.settings.db.PickerInfoDao;
import app.settings.db.AppInfoDao;
import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;

@Database(entities = {AllowedAppInfo.class, VsetAppInfo.class, ColorPickerInfo.class, GalleryPickerInfo.class, BlockedPackageInfo.class},
        version = 9,
        autoMigrations = {@AutoMigration(from = 5, to = 6)})
@TypeConverters({ArrayConverter.class})
public abstract class AppInfoDataBase extends RoomDatabase {

    // keep the database instance
    public static AppInfoDataBase instance = null;

    // This getter and getAppInfoDao both return the AppInfoDao type; Room supplies an
    // implementation for each abstract getter.
    public abstract AppInfoDao getAllowedAppInfoDao();

    public abstract AppInfoDao getAppInfoDao();

    public abstract PickerInfoDao getColorPickerDao();

    public abstract BlockedPackageDaoOrNotifier getGalleryPickerDao();

    public static AppInfoDataBase getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                RoomDatabase.Builder<AppInfoDataBase> builder = Room.databaseBuilder(context,
                        AppInfoDataBase.class, "allowedAppInfoDatabase");
                // A downgrade drops and recreates the tables, but an upgrade with no migration
                // path fails instead of wiping. Queries are also allowed on the main thread.
                builder.allowMainThreadQueries()
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .addCallback(callback)
                        .createFromAsset("database/default")
                        .addMigrations(ArrayConverter.presetA, ArrayConverter.presetB, ArrayConverter.presetC,
                                ArrayConverter.presetD, ArrayConverter.presetE, ArrayConverter.presetF);

                instance = builder.build();
            }
            return instance;
        }
    }

    // Static initializers run when the class loads, so this lock exists before any getInstance
    // call can synchronize on it.
    public static final Object lock = new Object();
    public static final DatabaseCallback callback = new DatabaseCallback(0);
}
