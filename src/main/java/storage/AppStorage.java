package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared-preferences files. */
public class AppStorage {
    public static SharedPreferences.Editor getPreferencesEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }
}
