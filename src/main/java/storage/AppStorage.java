/*
 * Static access to editors of private shared-preferences files named by the caller.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared-preferences files. */
public class AppStorage {
    /**
     * Each call returns a new editor; changes land only when the caller runs apply or commit, and
     * a file that does not exist yet is created on that first write.
     */
    public static SharedPreferences.Editor getPreferencesEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    // The same editor under the other names its callers use.
    public static SharedPreferences.Editor getEditor(Context context, String fileName) {
        return getPreferencesEditor(context, fileName);
    }

    public static SharedPreferences.Editor getPreferenceEditor(Context context, String fileName) {
        return getPreferencesEditor(context, fileName);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context, String fileName) {
        return getPreferencesEditor(context, fileName);
    }

    public static SharedPreferences.Editor edit(Context context, String fileName) {
        return getPreferencesEditor(context, fileName);
    }

    public static SharedPreferences.Editor editPreferences(Context context, String fileName) {
        return getPreferencesEditor(context, fileName);
    }
}
