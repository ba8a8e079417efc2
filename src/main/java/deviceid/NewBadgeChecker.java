/*
 * Compares the stored versionCode, 0 when none was stored, with the installed long version code.
 */
package deviceid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Decides the "N" badge on the settings' About item: a newer version is known when the
 * versionCode stored by the last update check ("UpdateStub") is above the installed one.
 */
public final class NewBadgeChecker {
    private NewBadgeChecker() {
    }

    public static boolean isBadgeNeeded(Context context) {
        int latest = context.getSharedPreferences("UpdateStub", 0).getInt("versionCode", 0);
        try {
            // Stored 120 against installed 110 gives true; with nothing stored the 0 gives false,
            // and a failed package lookup also gives false.
            return latest > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
