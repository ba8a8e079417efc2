package common;

import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up per orientation for the app's full screens: landscape hides the status bar to
 * give the content the height, portrait shows it again.
 */
public final class WindowUtil {
    private WindowUtil() {
    }

    public static void applyOrientation(Window window, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
