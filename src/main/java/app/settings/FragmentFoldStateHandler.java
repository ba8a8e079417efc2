/*
 * Keeps the settings screen in step with the fold state. On each fold change it records the new
 * state in DisplayState and asks the fragment to refresh its preferences.
 */
package app.settings;

import android.util.Log;

import com.samsung.android.view.SemWindowManager;

import display.DisplayState;

public final class FragmentFoldStateHandler implements SemWindowManager.FoldStateListener {
    /**
     * The fragment refreshed on every fold change; it is held strongly.
     */
    public final SettingsFragment fragment;

    public FragmentFoldStateHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFoldStateChanged(boolean folded) {
        Log.w("VSET/SettingsFragment", "onFoldStateChanged: " + folded);
        // The shared fold state is written before updatePreferences runs, so the refresh can read
        // the new value.
        DisplayState.instance.folded = folded;
        fragment.updatePreferences();
    }

    @Override
    public final void onTableModeChanged(boolean tableMode) {
        // Table mode changes are only logged.
        Log.w("VSET/SettingsFragment", "onTableModeChanged: " + tableMode);
    }
}
