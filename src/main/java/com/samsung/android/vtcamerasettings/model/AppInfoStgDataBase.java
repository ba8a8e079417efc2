/*
 * Second database with the same five tables, version 9 and converters as the main one, stored in
 * its own file and seeded from a separate asset with its own callback instance. getInstance lazily
 * builds a single shared instance under a lock and instance field that are separate from the main
 * database's.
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
public abstract class AppInfoStgDataBase extends RoomDatabase {

    // keep the database instance
    public static AppInfoStgDataBase instance;

    public abstract AppInfoDao getAllowedAppInfoDao();

    public abstract AppInfoDao getAppInfoDao();

    public abstract PickerInfoDao getColorPickerDao();

    public abstract BlockedPackageDaoOrNotifier getGalleryPickerDao();

    public static AppInfoStgDataBase getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                RoomDatabase.Builder<AppInfoStgDataBase> builder = Room.databaseBuilder(context,
                        AppInfoStgDataBase.class, "allowedAppInfoStgDatabase");
                // Any upgrade or downgrade without a migration path drops and recreates the tables
                // rather than failing. Only presetC to presetF are registered here, so a step that
                // needs presetA or presetB falls back to recreating. The order of the chained
                // calls does not matter, because build reads all the settings at once.
                builder.fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addCallback(callback)
                        .addMigrations(ArrayConverter.presetC, ArrayConverter.presetD, ArrayConverter.presetE,
                                ArrayConverter.presetF)
                        .createFromAsset("database/defaultStg");
                instance = builder.build();
            }
            return instance;
        }
    }

    public static final Object lock = new Object();
    // Argument 1 sets this callback apart from the main database's DatabaseCallback(0).
    public static final DatabaseCallback callback = new DatabaseCallback(1);
}
