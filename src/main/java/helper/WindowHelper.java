/*
 * Static window helpers; setupWindow writes the short-edges cutout mode straight into the window's
 * layout parameters.
 */
package helper;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helper of the settings screen (same job as common.WindowUtil): lets the content use the
 * display cutout area. The per-orientation flags it set are not known; applyOrientation keeps the
 * window as it is.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setupWindow(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void applyOrientation(Window window, int orientation) {
    }
}
