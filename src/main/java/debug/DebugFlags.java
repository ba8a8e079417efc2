/*
 * isEnabled is true for every build type other than "user", such as userdebug or eng.
 */
package debug;

import android.os.Build;

/** Whether debug details (package names and the like) may be logged: not on user builds. */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return !"user".equals(Build.TYPE);
    }
}
