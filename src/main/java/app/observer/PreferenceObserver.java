/*
 * Bridges system settings to app preferences. StringPreferenceLiveData registers it per key; it
 * copies the current Settings.System string into shared preferences at registration and again on
 * each change.
 */
package app.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

/**
 * Watches the system setting of the same name as a preference key and copies its value into the
 * app's shared preferences, where the matching PreferenceLiveData picks it up.
 */
public final class PreferenceObserver extends android.database.ContentObserver {
    public final Context context;

    public PreferenceObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    public Uri getUri(String key) {
        return Settings.System.getUriFor(key);
    }

    public void copy(String key) {
        String value = Settings.System.getString(context.getContentResolver(), key);
        Log.i("VSET/PreferenceObserver", "copy: " + key + " " + value);
        // When the setting is absent, the null value removes the key, and PreferenceLiveData then
        // keeps its current value.
        context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).edit().putString(key, value).apply();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri != null) {
            // The key is the last path segment of the changed URI; a null URI is ignored.
            copy(uri.getLastPathSegment());
        }
    }
}
