/*
 * Runs one of two dialog tasks on the settings activity, chosen by type. Type 0 shows the
 * network-permission dialog with an empty cancel listener. Any other type builds the app update
 * prompt and keeps it in the shared DialogHolder. A later run reads that holder and skips showing
 * while a held dialog is visible or the activity is finishing.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import app.dialog.AllowNetworkDialog;

import com.samsung.android.vtcamerasettings.NetworkDialogCancelListener;
import com.samsung.android.vtcamerasettings.NetworkDialogClickListener;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

import deviceid.DialogClickListener;
import deviceid.DialogHolder;

public final class SettingsRunnable implements Runnable {
    public final int type;
    public final SettingsActivity activity;

    public SettingsRunnable(SettingsActivity settingsActivity, int i) {
        this.type = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        SettingsActivity settingsActivity = this.activity;
        switch (this.type) {
            case 0: {
                AllowNetworkDialog.INSTANCE.show(settingsActivity, new NetworkDialogClickListener(settingsActivity, 2), null, new CancelLogListener());
                return;
            }
            default: {
                DialogHolder dialogHolder = DialogHolder.INSTANCE;
                NetworkDialogCancelListener cancelListener = new NetworkDialogCancelListener(settingsActivity, 1);
                if (settingsActivity.isFinishing()) {
                    Log.d("VSET/AppUpdateDialog", "activity is finishing");
                } else {
                    Dialog currentDialog = dialogHolder.dialog;
                    // Prevents stacking prompts: a repeated forced-update check while the prompt
                    // is visible only logs.
                    if (currentDialog != null && currentDialog.isShowing()) {
                        Log.d("VSET/AppUpdateDialog", "alert is showing");
                    } else {
                        String positiveText = settingsActivity.getString(R.string.update_positive);
                        String negativeText = settingsActivity.getString(R.string.dialog_cancel);
                        String title = settingsActivity.getString(R.string.update_title);
                        String message = settingsActivity.getString(R.string.update_message)
                                .replace("%s", settingsActivity.getString(R.string.app_name));
                        AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                        if (title != null) {
                            builder.setTitle(title);
                        }
                        if (message != null) {
                            builder.setMessage(message);
                        }
                        builder.setPositiveButton(positiveText, new DialogClickListener(settingsActivity, 0));
                        builder.setNegativeButton(negativeText, new DialogClickListener(settingsActivity, 1));
                        builder.setCancelable(true);
                        builder.setOnCancelListener(cancelListener);
                        AlertDialog dialog = builder.create();
                        // Stored before showing, so the holder refers to the new dialog even if
                        // show throws.
                        dialogHolder.dialog = dialog;
                        if (dialog != null) {
                            try {
                                dialog.show();
                                // Button -1 is the positive button, which is only built once the
                                // dialog is shown, so recolouring follows show inside the same
                                // try.
                                dialogHolder.dialog.getButton(-1).setTextColor(settingsActivity.getColor(R.color.colorPrimaryDark));
                            } catch (Exception e) {
                                Log.w("VSET/AppUpdateDialog", e.toString());
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
