/*
 * Keeps a LiveData value in step with one shared-preferences key. A write goes to both the
 * preferences and the LiveData at once. While the LiveData has active observers, a change listener
 * pulls in writes made elsewhere.
 */
package app.livedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

/**
 * Mirrors one key of the app's shared preferences. While observed it follows changes of the key,
 * so view models made apart from each other see each other's writes. kind tells the value apart
 * (0 exposure, 1 beauty level, 2 dim, 3 menu status, 4 segmentation enabled, 5 segmentation mode,
 * 6 colour index, 7 image index, 8 wb level); it is only logged.
 */
public class PreferenceLiveData extends MutableLiveData<Object> implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The application context is kept, so an activity passed to the constructor is not held.
     */
    public Context appContext;
    public final String key;
    public final SharedPreferences preferences;
    public final int kind;

    public PreferenceLiveData(Context context, String key, Object value, int kind) {
        super(value);
        this.appContext = context.getApplicationContext();
        this.key = key;
        this.kind = kind;
        this.preferences = this.appContext.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0);
    }

    /**
     * The value's type picks the editor call: Boolean and String are stored as themselves, and
     * anything else is cast to Integer, so a Long, a Float or null throws. apply() saves in the
     * background while setValue updates observers at once. As LiveData.setValue, it must run on
     * the main thread.
     */
    public void setPreferenceValue(Object value) {
        Log.i("VSET/PreferenceLiveData", "setPreferenceValue: " + kind + " " + key + " " + value);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
        setValue(value);
    }

    @Override
    protected void onActive() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Refreshing on activation picks up any change made while nothing was listening.
        refresh();
    }

    @Override
    protected void onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        if (key.equals(changedKey)) {
            refresh();
        }
    }

    /** Takes the stored value of the key when there is one and it differs. */
    private void refresh() {
        Object value = preferences.getAll().get(key);
        // The equality check stops a write from setPreferenceValue from being dispatched a second
        // time when the change listener echoes it. A missing key leaves the current value in
        // place, for example the constructor default.
        if (value != null && !value.equals(getValue())) {
            setValue(value);
        }
    }
}
