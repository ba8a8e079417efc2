/*
 * Adds a system-setting mirror to PreferenceLiveData: while active, a PreferenceObserver watches
 * the setting named by key. With no observer assigned, it behaves like the base class.
 */
package app.livedata;

import android.content.Context;

import app.observer.PreferenceObserver;

/**
 * PreferenceLiveData of a string key. While observed, its observer copies the matching system
 * setting into the key.
 */
public class StringPreferenceLiveData extends PreferenceLiveData {
    public PreferenceObserver observer;

    public StringPreferenceLiveData(Context context, String key, String value) {
        super(context, key, value, -1);
    }

    @Override
    protected void onActive() {
        if (observer != null) {
            appContext.getContentResolver().registerContentObserver(observer.getUri(key), false, observer);
            // The system value is copied before super.onActive runs its refresh, so the first
            // value observers receive already reflects the setting.
            observer.copy(key);
        }
        super.onActive();
    }

    @Override
    protected void onInactive() {
        if (observer != null) {
            appContext.getContentResolver().unregisterContentObserver(observer);
        }
        super.onInactive();
    }
}
