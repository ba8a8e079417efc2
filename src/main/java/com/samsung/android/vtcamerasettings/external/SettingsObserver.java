/*
 * Reacts to a change of the VSET enabled setting by reading the new value from the changed row and
 * passing it on. It writes the enabled flag into shared preferences and asks CameraProxyWorker to
 * re-apply its initial parameters for the camera ids currently referred to. It then mirrors the
 * value into the secure setting and notifies two app info status URIs. Any Exception is logged
 * instead of being passed to the observer's caller.
 */
package com.samsung.android.vtcamerasettings.external;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.vtcamerasettings.CameraReferenceCountInfo;
import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;
import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import settingsdb.SettingsDatabase;

public final class SettingsObserver extends ContentObserver {
    public Context context;
    public SettingsDatabase database;

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        Context context = this.context;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                // With no cursor nothing is updated; only a warning is logged.
                if (cursor == null) {
                    Log.w("VSET/GlobalSettingDatabaseHelper", "updateSetting: not found cursor");
                } else {
                    cursor.moveToFirst();
                    // The setting name is logged only when this feature check passes.
                    if (VSETFeature.Companion.enabledVsetForUt()) {
                        StringBuilder sb = new StringBuilder("updateSetting: ");
                        sb.append(cursor.getString(cursor.getColumnIndex("name")));
                        Log.i("VSET/GlobalSettingDatabaseHelper", sb.toString());
                    }
                    Log.i("VSET/GlobalSettingDatabaseHelper", "updateSetting: " + cursor.getInt(cursor.getColumnIndex("value")));
                    int enabledValue = cursor.getInt(cursor.getColumnIndex("value"));
                    boolean enabled = false;
                    if (1 == enabledValue) {
                        enabled = true;
                    }
                    Log.d("VSET/VSETPreference", "setVSETEnabled : " + enabled);
                    context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).edit().putBoolean("vset_segmentation_enabled", enabled).apply();
                    CameraProxyWorker cameraProxyWorker = CameraProxyWorker.instance;
                    boolean isActive = 1 == cursor.getInt(cursor.getColumnIndex("value"));
                    CameraReferenceCountInfo info = CameraReferenceCountInfo.getInstance();
                    // Enabled is passed as isInitial, so stored parameters are applied only when
                    // the front camera is active and either the value is 1 or Utils.IS_VERSION_A
                    // is set; otherwise zeros are sent.
                    cameraProxyWorker.applyInitialParameters(isActive, info.getReferredIds());
                    SettingsDatabase database = this.database;
                    DatabaseType type = DatabaseType.SECURE;
                    int value = cursor.getInt(cursor.getColumnIndex("value"));
                    database.getClass();
                    // Copies the raw value, not the boolean, into the secure setting.
                    SettingsDatabase.putInt(context, type, "secure_vset_enabled", value);
                    // Notifications are sent after all writes, so observers of these URIs read the
                    // updated state.
                    context.getContentResolver().notifyChange(VsetProviderUris.vsetAppInfoStatusUri, null);
                    context.getContentResolver().notifyChange(VsetProviderUris.publicAppInfoStatusUri, null);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("updateSetting: "), "VSET/GlobalSettingDatabaseHelper");
        }
    }

    /**
     * The handler decides which thread delivers onChange. context and database are public fields
     * left unset here, and they must be assigned before the first change arrives because onChange
     * uses both.
     */
    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
