/*
 * Handles long presses on one of four buttons of a multi-button preference by switching the
 * settings fragment's screen mode to 2. The preference's longClickHandler decides whether anything
 * happens: it supplies the fragment, and when it is absent the press is left unconsumed.
 */
package app.settings.ui;

import android.util.Log;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;

import app.settings.SettingsObserver;
import app.settings.SettingsFragment;

public final class ButtonLongClickListener implements View.OnLongClickListener {

    public final CustomMultiButtonPreference preference;

    public ButtonLongClickListener(CustomMultiButtonPreference customMultiButtonPreference) {
        this.preference = customMultiButtonPreference;
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsObserver colorObserver = this.preference.longClickHandler;
        // With no longClickHandler the long press is not consumed, so normal click handling can follow.
        if (colorObserver != null) {
            int index = -1;
            int viewId = view.getId();
            // Only these four view ids map to indexes 0 to 3. Any other view keeps -1 and nothing
            // happens, yet the press is still consumed below.
            if (viewId == R.id.first_button) {
                index = 0;
            } else if (viewId == R.id.second_button) {
                index = 1;
            } else if (viewId == R.id.third_button) {
                index = 2;
            } else if (viewId == R.id.fourth_button) {
                index = 3;
            }
            if (index >= 0) {
                SettingsFragment settingsFragment = this.preference.longClickHandler.fragment;
                Log.i("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference -> setOnButtonLongClickListener: " + index);
                if (index > 3) {
                    Log.i("VSET/SettingsFragment", "mBackgroundImageMultiButtonsPreference -> option hasn't any action: " + index);
                } else {
                    // Every mapped button requests the same screen mode; the index appears only in
                    // the log.
                    settingsFragment.modeViewModel.setScreenMode(2);
                }
            }
            return true;
        }
        return false;
    }
}
