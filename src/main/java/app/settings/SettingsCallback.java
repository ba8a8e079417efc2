/*
 * Acts as both an observer and a finish callback for the settings screen. The type field decides
 * what an observed value means: type 0 treats it as the segmentation switch state, and any other
 * type treats it as a screen mode that sets the switch bar and the titles. onFinish compares the
 * stored update version code with the installed one. When a forced update is due, it posts a type
 * 1 SettingsRunnable to the UI thread to show the update prompt.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

import deviceid.FinishCallback;

public final class SettingsCallback implements Observer, FinishCallback {
    public final int type;
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity settingsActivity, int type) {
        this.type = type;
        this.activity = settingsActivity;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                Boolean enabled = (Boolean) value;
                Log.i("VSET/SettingsActivity", "observe segmentationEnabled: " + enabled);
                this.activity.updateSwitchState(enabled);
                return;
            }
            default: {
                Integer screenMode = (Integer) value;
                Log.i("VSET/SettingsActivity", "observe: screenMode " + screenMode);
                // Screen mode 2 disables the switch bar and swaps both titles to the
                // delete-background text; every other mode enables it and restores the app name.
                this.activity.binding.switchBar.setEnabled(screenMode.intValue() != 2);
                int titleRes;
                if (screenMode.intValue() == 2) {
                    titleRes = R.string.setting_title_delete_background_image;
                } else {
                    titleRes = R.string.app_name;
                }
                this.activity.binding.toolbar.setTitle(titleRes);
                this.activity.binding.appBarLayout.setTitle(this.activity.getString(titleRes));
                return;
            }
        }
    }

    @Override
    public void onFinish() {
        int i = SettingsActivity.DEFAULT_VALUE;
        SettingsActivity activity = this.activity;
        Context applicationContext = activity.getApplicationContext();
        boolean force = false;
        int updateVersionCode = applicationContext.getSharedPreferences("UpdateStub", 0).getInt("versionCode", 0);
        int installedVersionCode;
        try {
            installedVersionCode = applicationContext.getPackageManager()
                    .getPackageInfo("com.samsung.android.vtcamerasettings", 1).versionCode;
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("checkForceUpdate: "), "VSET/UpdateData");
            // A failed lookup gives an installed major of 99, so only a stored major above 99
            // could force an update.
            installedVersionCode = 999999999;
        }
        Log.i("VSET/UpdateData", "install : " + installedVersionCode + "; update : " + updateVersionCode);
        // Only the major part of the version code decides a forced update
        int updateMajor = updateVersionCode / 10000000;
        // Integer division keeps the leading digits: update 310000000 gives 31 and installed
        // 305000000 gives 30, so 31 > 30 forces the update; a missing stored value of 0 never
        // does.
        int installedMajor = installedVersionCode / 10000000;
        Log.i("VSET/UpdateData", "install : " + installedMajor + "; update : " + updateMajor);
        if (updateMajor > installedMajor) {
            force = true;
        }
        Log.i("VSET/SettingsActivity", "force : " + force);
        if (force) {
            activity.runOnUiThread(new SettingsRunnable(activity, 1));
        }
    }
}
