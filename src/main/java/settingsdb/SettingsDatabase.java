/*
 * Static switch over DatabaseType that sends each call to the matching Settings table through the
 * context's ContentResolver.
 */
package settingsdb;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;

/** Reads and writes int settings in Settings.Global, System or Secure, chosen by DatabaseType. */
public class SettingsDatabase {
    public final int kind;

    public SettingsDatabase(int kind) {
        this.kind = kind;
    }

    /**
     * Throws SettingNotFoundException when the name is absent or its value is not an int, so
     * callers need a fallback.
     */
    public static int getInt(Context context, DatabaseType type, String name) throws Settings.SettingNotFoundException {
        switch (type) {
            case GLOBAL:
                return Settings.Global.getInt(context.getContentResolver(), name);
            case SYSTEM:
                return Settings.System.getInt(context.getContentResolver(), name);
            // Any type other than GLOBAL and SYSTEM goes to Settings.Secure.
            default:
                return Settings.Secure.getInt(context.getContentResolver(), name);
        }
    }

    /**
     * Writes to System need WRITE_SETTINGS and writes to Global or Secure need
     * WRITE_SECURE_SETTINGS; without it the platform throws SecurityException.
     */
    public static void putInt(Context context, DatabaseType type, String name, int value) {
        switch (type) {
            case GLOBAL:
                Settings.Global.putInt(context.getContentResolver(), name, value);
                break;
            case SYSTEM:
                Settings.System.putInt(context.getContentResolver(), name, value);
                break;
            default:
                Settings.Secure.putInt(context.getContentResolver(), name, value);
                break;
        }
    }
}
