/*
 * Applies an auto-framing option code to the floating view. selectOption turns the code into an
 * Option, passes it to serviceView, then refreshes the icon row and the auto-framing radio
 * buttons. The first-use popup toast works through PopupToastRunnable, which uses the shared
 * main-thread handler and hideTask below.
 */
package app.floating.viewmanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;

public final class AutoFramingViewManager extends FloatingViewManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * PopupToastRunnable kind 1 posts this on mainHandler 4000 ms after the toast becomes visible.
     * It removes any earlier post first, so showing the toast again restarts the countdown.
     */
    public PopupToastRunnable hideTask;

    public final app.floating.viewmanager.FloatingViewClickListener clickListener = new app.floating.viewmanager.FloatingViewClickListener(8, this);
    /**
     * Mode 0 sends radio changes to the auto-framing branch of RadioChangeListener, which stores
     * segmentation mode 5 for on and 0 for off.
     */
    public final RadioChangeListener radioListener = new RadioChangeListener(this, 0);

    public void selectOption(int optionCode) {
        try {
            // If resolveViews throws IllegalStateException, the option is dropped before binding
            // or serviceView is touched, since every later line uses them.
            resolveViews();
        } catch (IllegalStateException e) {
            return;
        }

        Mode floatingMode = Mode.AUTO_FRAMING;
        Option option = Option.optionFromCode(floatingMode, optionCode);
        Log.i("VSET/AutoFramingViewManager", "onChangeViewByOption: " + option.getDescription());
        serviceView.updateOption(floatingMode, option);
        binding.iconView.updateIconViews();
        binding.autoFramingView.setRadioButton(option);
    }
}
