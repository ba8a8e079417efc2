/*
 * Handles back on the settings screen through the androidx back dispatcher, leaving delete mode
 * before leaving the screen.
 */
package app.settings;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * The settings screen's back handler: in delete mode
 * (screen mode 2) back returns to mode 1, otherwise it finishes the activity, as the Up button
 * does in SettingsFragment.onOptionsItemSelected.
 */
public final class SettingsBackPressedCallback extends OnBackPressedCallback {
    private final SettingsFragment fragment;

    public SettingsBackPressedCallback(SettingsFragment fragment) {
        // The callback is enabled from the start, so every back press reaches handleOnBackPressed
        // instead of the default handling.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.modeViewModel != null && fragment.modeViewModel.getScreenMode() == 2) {
            fragment.modeViewModel.setScreenMode(1);
            return;
        }
        Activity activity = fragment.getActivity();
        // There is no activity once the fragment is detached, and back then does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
