/*
 * Reads device-owner state, the current user id and a camera feature level through single platform
 * calls, with no caching.
 */
package app.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import com.samsung.android.sem.SemCompat;

public abstract class DeviceUtil {

    /**
     * The context is checked for null and not otherwise used. The answer comes from a system
     * property, and an absent property reads as false.
     */
    public static boolean isDeviceOwner(Context context) {
        if (context == null) {
            return false;
        }

        boolean askMdm = SemSystemProperties.getBoolean("persist.sys.knox.device_owner", false);

        return askMdm;
    }

    public static int getMyUserId() {
        return SemCompat.semGetMyUserId();
    }

    public static int getCameraDeviceInjectorFeatureLevel(PackageManager packageManager) {
        return SemCompat.semGetSystemFeatureLevel(packageManager, "com.samsung.android.camera.deviceinjector");
    }
}
