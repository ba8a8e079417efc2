/*
 * Listens for fold changes and stores the latest folded flag in the shared DisplayState singleton
 * for other code to read; table-mode changes are only logged.
 */
package app.settings;

import android.util.Log;

import com.samsung.android.view.SemWindowManager;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

import display.DisplayState;

public final class FoldStateHandler implements SemWindowManager.FoldStateListener {
    public final SettingsActivity activity;

    public FoldStateHandler(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public final void onFoldStateChanged(boolean folded) {
        Log.w("VSET/SettingsActivity", "onFoldStateChanged: " + folded);
        DisplayState displayState = DisplayState.instance;
        // Overwrites the shared flag each time; no other state is touched.
        displayState.folded = folded;
    }

    public final void onTableModeChanged(boolean tableMode) {
        Log.w("VSET/SettingsActivity", "onTableModeChanged: " + tableMode);
    }
}
