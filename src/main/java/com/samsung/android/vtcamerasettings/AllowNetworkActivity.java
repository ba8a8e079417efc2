/*
 * Shows the allow-network dialog in a bare activity and tears it down on pause. onCreate obtains
 * the floating-view ViewModel and passes the dialog two click listeners, indexed 0 and 1, and one
 * cancel listener. onPause resets the menu status, stores the notification count and dismisses the
 * dialog.
 */
package com.samsung.android.vtcamerasettings;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import app.dialog.AllowNetworkDialog;
import storage.AppStorage;
import app.viewmodel.FloatingViewViewModel;

public class AllowNetworkActivity extends FragmentActivity {
    public static final int DEFAULT_FLAG = 0;
    public FloatingViewViewModel allowNetworkViewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_allow_network);

        AppViewModelFactory vmFactory = new AppViewModelFactory(getApplicationContext(), 1);
        ViewModelProvider vmProvider = new ViewModelProvider(this, vmFactory);
        allowNetworkViewModel = vmProvider.get(FloatingViewViewModel.class);

        AllowNetworkDialog allowNetworkDialog = AllowNetworkDialog.INSTANCE;

        allowNetworkDialog.show(this, new NetworkDialogClickListener(this, 0),
                new NetworkDialogClickListener(this, 1), new NetworkDialogCancelListener(this, 0));
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.i("VSET/AllowNetworkActivity", "onPause: ");
        // These steps run on every pause, not only after a button press, so leaving the activity
        // also writes the fixed count of 3 and closes the dialog.
        allowNetworkViewModel.setMenuStatus(0);

        AppStorage.getPreferencesEditor(getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences")
                .putInt("vset_noti_last_count", 3).apply();

        AllowNetworkDialog allowNetworkDialog = AllowNetworkDialog.INSTANCE;
        allowNetworkDialog.dismissDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.i("VSET/AllowNetworkActivity", "onResume: ");
    }
}
