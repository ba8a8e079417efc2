/*
 * Handles the network dialog's buttons for AllowNetworkActivity and SettingsActivity, with type
 * choosing the action. Accepting writes vset_allowed_network as true to the app's preference file,
 * and the type also decides whether the activity closes.
 */
package com.samsung.android.vtcamerasettings;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import storage.AppStorage;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

public final class NetworkDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FragmentActivity activity;

    public NetworkDialogClickListener(FragmentActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity fragmentActivity = this.activity;
        switch (this.type) {
            // Type 0 records the permission and then closes the activity.
            case 0:
                AllowNetworkActivity allowNetworkActivity = (AllowNetworkActivity) fragmentActivity;
                AppStorage.getPreferencesEditor(allowNetworkActivity.getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences").putBoolean("vset_allowed_network", true).apply();
                allowNetworkActivity.finish();
                return;
            // Type 1 closes the activity without writing, so the flag keeps whatever value it had.
            case 1:
                ((AllowNetworkActivity) fragmentActivity).finish();
                return;
            // Any other type records the permission for SettingsActivity but leaves that activity
            // open.
            default:
                SettingsActivity settingsActivity = (SettingsActivity) fragmentActivity;
                AppStorage.getPreferencesEditor(settingsActivity.getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences").putBoolean("vset_allowed_network", true).apply();
                return;
        }
    }
}
