package app.settings;

import android.content.DialogInterface;

import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

/**
 * Cancelling the network dialog takes no action in this listener.
 */
public final class CancelLogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = SettingsActivity.DEFAULT_VALUE;
    }
}
