/*
 * Callback for a click on a mode icon, given the clicked Mode.
 */
package app.floating.viewmanager;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;

/** Receives a click on a mode icon of the controller. */
public interface IconEventHandler {
    void onIconClick(Mode mode);
}
