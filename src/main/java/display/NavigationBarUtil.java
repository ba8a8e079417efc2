/*
 * Looks up the framework dimension by name on every call, with no caching, so the value comes from
 * the current resources.
 */
package display;

import android.content.Context;

/** Height of the system navigation bar. */
public final class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    /** The framework's navigation_bar_height in pixels, 0 when the resource is missing. */
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
