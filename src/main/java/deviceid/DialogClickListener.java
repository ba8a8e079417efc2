/*
 * Handles a dialog button press for the activity given at construction. An action code of 0 passes
 * that activity to DialogHelper.showDialog, and any other code finishes the activity.
 */
package deviceid;

import android.app.Activity;
import android.content.DialogInterface;

import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity activity;

    public DialogClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        // The pressed button (which) is ignored. Only the action fixed at construction decides the
        // outcome.
        switch (this.action) {
            case 0:
                DialogHelper helper = DialogHelper.INSTANCE;
                DialogHelper.showDialog(activity);
                break;
            default:
                activity.finish();
        }
    }
}
