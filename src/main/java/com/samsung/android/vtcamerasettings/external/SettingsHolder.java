/*
 * Keeps the VSET enabled flag consistent across the system setting, the secure setting and the
 * app's shared preferences, and pushes the resulting segmentation mode to CameraProxyWorker.
 * isVsetEnabled always runs syncSettings first and then reads the secure value. context and
 * database must be set on the shared instance before use, because both are dereferenced on every
 * call.
 */
package com.samsung.android.vtcamerasettings.external;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;
import storage.AppStorage;
import settingsdb.SettingsDatabase;
import storage.VsetPreferences;

public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public Context context;
    public SettingsObserver observer;
    public SettingsDatabase database;

    /**
     * Returns true only when the secure value is exactly 1; a missing setting is logged and
     * reported as false.
     */
    public final boolean isVsetEnabled() {
        syncSettings();
        try {
            SettingsDatabase database = this.database;
            Context context = this.context;
            DatabaseType type = DatabaseType.SECURE;
            // getInt is static, so this call does nothing except make a null database fail with a
            // NullPointerException.
            database.getClass();
            return 1 == SettingsDatabase.getInt(context, type, "secure_vset_enabled");
        } catch (Settings.SettingNotFoundException e) {
            Log.e("VSET/GlobalSettingDatabaseHelper", "updateSetting: " + e.getMessage());
            return false;
        }
    }

    // Keeps the system and secure VSET settings in step: the system value wins, else the secure one, else the default.
    public final void syncSettings() {
        Log.i("VSET/GlobalSettingDatabaseHelper", "sync: ");

        // Each setting is probed first; a missing one raises SettingNotFoundException, which is
        // caught and leaves its flag false.
        boolean systemExists = false;
        boolean secureExists = false;

        try {
            this.database.getClass();
            SettingsDatabase.getInt(this.context, DatabaseType.SYSTEM, "vset_enabled");
            systemExists = true;
        } catch (Settings.SettingNotFoundException e2) {
        }

        try {
            this.database.getClass();
            SettingsDatabase.getInt(this.context, DatabaseType.SECURE, "secure_vset_enabled");
            secureExists = true;
        } catch (Settings.SettingNotFoundException e3) {
        }

        try {
            if (systemExists) {
                this.database.getClass();
                int systemValue = SettingsDatabase.getInt(this.context, DatabaseType.SYSTEM, "vset_enabled");

                // When both settings exist with equal values, nothing is written and the camera is
                // left alone.
                if (secureExists) {
                    this.database.getClass();
                    if (systemValue == SettingsDatabase.getInt(this.context, DatabaseType.SECURE, "secure_vset_enabled")) {
                        return;
                    }
                }

                StringBuilder sb = new StringBuilder("sync: update from global ");
                sb.append(systemValue);
                Log.i("VSET/GlobalSettingDatabaseHelper", sb.toString());

                Context context = this.context;
                // Only a value of exactly 1 counts as enabled.
                boolean enabled = 1 == systemValue;
                Log.d("VSET/VSETPreference", "setVSETEnabled : " + enabled);
                AppStorage.getEditor(context, "com.samsung.android.vtcamerasettings_preferences").putBoolean("vset_segmentation_enabled", enabled).apply();

                // Enabled is taken again from VsetPreferences.checkVsetEnabled. The stored
                // segmentation mode is applied only when that returns true; otherwise mode 0 is
                // applied. For example, with system 1 and secure 0, the preference becomes true, a
                // mode is applied, and then secure becomes 1.
                enabled = VsetPreferences.checkVsetEnabled(this.context);
                int mode = 0;
                if (enabled) {
                    SharedPreferences prefs = this.context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0);
                    mode = prefs.getInt("vset_segmentation_mode", 0);
                }
                CameraProxyWorker.instance.applySegmentationMode(mode);

                this.database.getClass();
                // Secure is written last, after the camera has been updated.
                SettingsDatabase.putInt(this.context, DatabaseType.SECURE, "secure_vset_enabled", systemValue);
            } else if (!secureExists) {
                // Neither setting exists: both are seeded with 1 or 0 from
                // VsetPreferences.checkVsetEnabled, and no camera request is sent.
                int defaultValue = VsetPreferences.checkVsetEnabled(this.context) ? 1 : 0;
                StringBuilder sb = new StringBuilder("sync: update from default ");
                sb.append(defaultValue != 0);
                Log.i("VSET/GlobalSettingDatabaseHelper", sb.toString());

                this.database.getClass();
                SettingsDatabase.putInt(this.context, DatabaseType.SECURE, "secure_vset_enabled", defaultValue);

                this.database.getClass();
                SettingsDatabase.putInt(this.context, DatabaseType.SYSTEM, "vset_enabled", defaultValue);
            } else {
                // Only the secure setting exists: it is copied to system and into the preference,
                // and then the mode is applied.
                this.database.getClass();
                StringBuilder sb = new StringBuilder("sync: update from s ");
                sb.append(SettingsDatabase.getInt(this.context, DatabaseType.SECURE, "secure_vset_enabled"));
                Log.i("VSET/GlobalSettingDatabaseHelper", sb.toString());

                this.database.getClass();
                Context systemContext = this.context;
                SettingsDatabase.putInt(systemContext, DatabaseType.SYSTEM, "vset_enabled",
                        SettingsDatabase.getInt(systemContext, DatabaseType.SECURE, "secure_vset_enabled"));

                Context context = this.context;
                this.database.getClass();
                boolean enabled = 1 == SettingsDatabase.getInt(context, DatabaseType.SECURE, "secure_vset_enabled");
                Log.d("VSET/VSETPreference", "setVSETEnabled : " + enabled);
                SharedPreferences prefs = context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0);
                prefs.edit().putBoolean("vset_segmentation_enabled", enabled).apply();
                // As above, the camera follows the preference just written.
                CameraProxyWorker.instance.applySegmentationMode(enabled ? prefs.getInt("vset_segmentation_mode", 0) : 0);
            }
        } catch (Settings.SettingNotFoundException e) {
            // Reached if a setting disappears between its probe and a later read; the sync then
            // stops part way.
            Log.e("VSET/GlobalSettingDatabaseHelper", "sync: failed " + e.getMessage());
        }
    }
}
