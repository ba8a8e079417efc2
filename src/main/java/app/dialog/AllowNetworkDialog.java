/*
 * Shows a shared allow/deny dialog whose message comes from the dialog_network_allow string, with
 * caller-supplied listeners for each button and for cancel. The INSTANCE keeps the last created
 * AlertDialog in its dialog field. show checks that field so it does not stack a second copy, and
 * dismissDialog uses it to close the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.samsung.android.vtcamerasettings.R;

public final class AllowNetworkDialog {
    private static final String TAG = "VSET/AllowNetworkDialog";
    public AlertDialog dialog;

    public static final AllowNetworkDialog INSTANCE = new AllowNetworkDialog();

    public AllowNetworkDialog() {
        this.dialog = null;
    }

    /**
     * Does nothing when activity is null, when it is finishing, or when a dialog from an earlier
     * call is still on screen.
     */
    public final void show(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        if (activity == null) {
            Log.e(TAG, "activity is null");
            return;
        }
        if (activity.isFinishing()) {
            Log.d(TAG, "activity is finishing");
            return;
        }
        // A dialog that exists but was already dismissed gets replaced by a new one; only a dialog
        // still showing blocks this call.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            Log.d(TAG, "alert is showing");
            return;
        }
        String dialog_allow = activity.getString(R.string.dialog_allow);
        String dialog_deny = activity.getString(R.string.dialog_deny);
        // Every literal %s in the template is replaced with the app name; a template with no %s is
        // used unchanged.
        String message = activity.getString(R.string.dialog_network_allow).replace("%s", activity.getString(R.string.app_name));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(dialog_allow, onClickListener);
        builder.setNegativeButton(dialog_deny, onClickListener2);
        builder.setCancelable(true);
        builder.setOnCancelListener(onCancelListener);
        AlertDialog create = builder.create();
        this.dialog = create;
        if (create != null) {
            try {
                create.show();
                // -1 is DialogInterface.BUTTON_POSITIVE, and getButton only yields a button once
                // the dialog is shown, hence this order. Failures here are logged, not rethrown.
                this.dialog.getButton(-1).setTextColor(activity.getColor(R.color.colorPrimaryDark));
            } catch (Exception e) {
                Log.w(TAG, e.toString());
            }
        }
    }

    /**
     * Dismisses only a dialog that is on screen, and the field keeps its reference afterwards. If
     * there is none, the method only logs a warning.
     */
    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            Log.i(TAG, "alert is showing");
            this.dialog.dismiss();
            return;
        }
        Log.w(TAG, "alert is null");
    }
}
