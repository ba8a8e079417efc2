/*
 * Finishes the hosting activity when the network dialog is cancelled, with type deciding which
 * activity class the host is cast to.
 */
package com.samsung.android.vtcamerasettings;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

public final class NetworkDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final FragmentActivity activity;

    public NetworkDialogCancelListener(FragmentActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        FragmentActivity fragmentActivity = this.activity;
        switch (this.type) {
            // Type 0 expects an AllowNetworkActivity and every other type a SettingsActivity; a
            // host of the other class throws ClassCastException.
            case 0:
                ((AllowNetworkActivity) fragmentActivity).finish();
                return;
            default:
                ((SettingsActivity) fragmentActivity).finish();
                return;
        }
    }
}
