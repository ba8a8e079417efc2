/*
 * Singleton of public mutable fields with no locking, read and written directly by callers.
 */
package display;

import android.util.Size;

import app.camera.util.Utils;

/**
 * The one shared record of the display the floating views lay out on: orientation, desktop use,
 * size, status bar height, fold state and whether the controller's scroll view is collapsed.
 */
public final class DisplayState {
    public static final DisplayState instance = new DisplayState();

    public int orientation;
    public boolean isDesktop;
    public Size size;
    public int statusBarHeight;
    public boolean collapseScrollView;
    public boolean folded;

    public boolean isWideScreen() {
        // Landscape test on the stored size: false while size is null or square; 2400x1080 gives
        // true.
        return size != null && size.getWidth() > size.getHeight();
    }

    public boolean isNavigationBarAtBottom() {
        return Utils.isTablet();
    }
}
