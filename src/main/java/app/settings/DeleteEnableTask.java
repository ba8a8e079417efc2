/*
 * Timer task that logs a settings fragment's initFlag and then sets it to true when the timer
 * fires.
 */
package app.settings;

import android.util.Log;

import java.util.TimerTask;

public final class DeleteEnableTask extends TimerTask {
    public final SettingsFragment fragment;

    public DeleteEnableTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SettingsFragment fragment = this.fragment;
        Log.i("VSET/SettingsFragment", "observe SettingScreenMode: enabled delete " + fragment.initFlag);
        // Image deletes in screen mode 2 are refused until this has run.
        fragment.initFlag = true;
    }
}
