/*
 * Reacts to the video call effects switch by updating the segmentation setting and logging the
 * event through SettingScreenSALog. It also saves the new state as "1" or "0" under a fixed key in
 * the app's preferences file.
 */
package app.settings;

import androidx.appcompat.widget.OnSwitchChangeListener;

import app.viewmodel.SegmentationViewModel;

import storage.AppStorage;

import com.samsung.android.vtcamerasettings.logging.SettingScreenSALog;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

public final class VideoCallEffectsListener implements OnSwitchChangeListener {
    public final SettingsActivity activity;

    public VideoCallEffectsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onSwitchChanged(boolean enabled) {
        SettingsActivity settingsActivity = this.activity;
        SegmentationViewModel.setVideoCallEffectsEnabled(enabled);
        SettingScreenSALog.sendEventVideoCallEffects(enabled);
        // apply writes asynchronously, so the stored flag may briefly lag the switch.
        AppStorage.getEditor(settingsActivity.getApplicationContext(), "com.samsung.android.vtcamerasettings_preferences").putString("EVENT_ID_SETTINGS_VIDEO_CALL_EFFECTS_61100", enabled ? "1" : "0").apply();
    }
}
