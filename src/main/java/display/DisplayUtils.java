/*
 * Static measures taken from the context's resources and configuration.
 */
package display;

import android.content.Context;
import android.content.res.Configuration;

/** Display measures used to place and size the floating views. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Space kept free at the bottom of the screen: the navigation bar. */
    public static int getBottomOffset(Context context) {
        return NavigationBarUtil.getHeight(context);
    }

    /**
     * The usable screen width as seen by text: width in dp divided by the font scale, in steps of
     * 8 dp (a 412 dp phone at font scale 1 gives 51; larger display or font sizes give less).
     */
    public static int getDisplayValue(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The float result is truncated: 412 dp at font scale 1.3 gives 412 / 1.3 / 8 = 39.6, so
        // 39.
        return (int) (config.screenWidthDp / config.fontScale / 8);
    }
}
