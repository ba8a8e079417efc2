/*
 * A boolean default and a kind pass through unchanged to PreferenceLiveData.
 */
package app.livedata;

import android.content.Context;

/**
 * PreferenceLiveData of a boolean key (kind 0 beauty status, 2 show-only-me).
 */
public class BooleanPreferenceLiveData extends PreferenceLiveData {

    public BooleanPreferenceLiveData(Context context, String key, boolean value, int kind) {
        super(context, key, value, kind);
    }
}
