/*
 * Turns a mode icon click into the popup of that mode on the floating service view.
 */
package app.floating.viewmanager;

import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

/** Manages the icon grid of the controller: an icon click opens the popup of its mode. */
public final class IconViewManager extends FloatingViewManager {
    public final IconEventHandler viewManagerListener = mode -> {
        FloatingServiceSALog.clickIcon(mode.name());
        // Uses the cached serviceView, or else resolves weakServiceView and caches the result.
        // When both are gone, the click is only logged.
        if (serviceView != null || weakServiceView != null && (serviceView = weakServiceView.get()) != null) {
            serviceView.showPopupViewFromMainView(mode);
        }
    };
}
