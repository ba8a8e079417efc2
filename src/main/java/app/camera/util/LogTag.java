/*
 * Supplies one shared log tag built from this class's simple name.
 */
package app.camera.util;

public abstract class LogTag {
    public static final String TAG = "VSET/" + LogTag.class.getSimpleName();
}
