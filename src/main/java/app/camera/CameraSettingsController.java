/*
 * Bridges camera effect settings between view models, a shared repository and the camera proxy.
 * Getters read current values from AppInfoRepository and use each view model field only as a gate:
 * when that field is null they return a fixed fallback of 0, -1 or -100. The exposure, white
 * balance and beauty setters write to the model's preferences first. They then send a command to
 * CameraProxyWorker and call applyCommands, and last store the value in the repository, so a
 * logged camera failure still leaves both stores updated. Feature flags decide whether most
 * setters act at all.
 */
package app.camera;

import android.util.Log;

import app.feature.FeatureFlags;
import app.mode.ShowOnlyMeManager;
import app.livedata.PreferenceLiveData;
import app.appinfo.AppInfoRepository;
import app.viewmodel.CameraParameterViewModel;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.FloatingViewViewModel;
import app.viewmodel.ManagerViewModel;
import app.viewmodel.SegmentationViewModel;

import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.RequestInjectorCommand;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

public final class CameraSettingsController {
    /**
     * These fields may be null. The getters and setters below check the one they rely on and fall
     * back or do nothing, except hideControllerView and setOnlyMeMode.
     */
    public ColorPickerViewModel colorPickerViewModel;
    public SegmentationViewModel segmentationViewModel;
    public CameraParameterViewModel cameraParameterViewModel;
    public FloatingViewViewModel floatingViewViewModel;
    public ManagerViewModel managerViewModel;

    public final String describeSettings() {
        StringBuilder desc = new StringBuilder();
        // The background part is always present; with no segmentation view model the mode code is
        // 0.
        desc.append(Option.optionFromCode(Mode.BACKGROUND, getSegmentationMode()).getDescription());

        // Color tone is listed only when it is available and exposure or white balance is not 0.
        // For example, exposure 0 and white balance 2 give the background text followed by "; "
        // and the color tone text.
        if (ShowOnlyMeManager.getInstance().isModeAvailable(Mode.COLOR_TONE) && (getExposureCompensation() != 0 || getWbLevel() != 0)) {
            desc.append("; " + Mode.COLOR_TONE.getDescription());
        }

        // -100 is what getBeautyLevel reports when the beauty data is missing, so neither -100 nor
        // 0 counts as an active face setting.
        if (ShowOnlyMeManager.getInstance().isModeAvailable(Mode.FACE) && getBeautyLevel() != 0 && getBeautyLevel() != -100) {
            desc.append("; " + Mode.FACE.getDescription());
        }

        return desc.toString();
    }

    public final int getBackgroundLevel() {
        // Only the presence of the view model is checked; the level itself comes from the
        // repository.
        return segmentationViewModel != null ? AppInfoRepository.instance.getBlurLevel() : 0;
    }

    public final int getExposureCompensation() {
        return cameraParameterViewModel != null ? AppInfoRepository.instance.getAeExposureCompensation() : 0;
    }

    public final int getWbLevel() {
        return cameraParameterViewModel != null ? AppInfoRepository.instance.getWbLevel() : 0;
    }

    public final int getBeautyLevel() {
        // -100 signals that the model or its beautyLevel data is missing, which keeps it apart
        // from a real level of 0.
        return cameraParameterViewModel != null && cameraParameterViewModel.beautyLevel != null ?
                AppInfoRepository.instance.getBeautyLevel() : -100;
    }

    public final int getSegmentationMode() {
        // The repository's -100 is mapped to 0, so callers see mode 0 both when the mode is unset
        // and when the segmentation model is null.
        return segmentationViewModel != null && AppInfoRepository.instance.getSegmentationMode() != -100
                ? AppInfoRepository.instance.getSegmentationMode() : 0;
    }

    public final int getSelectedImageIndex() {
        // Unboxes the stored Integer. -1 means no model, no data or no value yet, and is the same
        // value clearImageSelection writes.
        return colorPickerViewModel != null && colorPickerViewModel.imageIndexData != null && colorPickerViewModel
                .imageIndexData.getValue() != null
                ? (Integer) colorPickerViewModel.imageIndexData.getValue() : -1;
    }

    public final int getPreviousMode() {
        // Read before the new mode is stored, so this is still the mode being left.
        return getSegmentationMode();
    }

    public final void clearImageSelection() {
        // No image is selected any more: the index goes to -1, which getSelectedImageIndex also reports.
        if (colorPickerViewModel != null) {
            colorPickerViewModel.imageIndexData.setPreferenceValue(-1);
        }
    }

    public final int getOnlyMeMode() {
        // Returns 2 whenever show-only-me is on, even with the menu flag off; 1 when it is off but
        // offered; -1 otherwise. The codes 1 and 2 are the ones setOnlyMeMode accepts.
        if (AppInfoRepository.instance.isShowOnlyMeEnabled()) {
            return 2;
        } else if (isOnlyMeModeAvailable()) {
            return 1;
        }

        return -1;
    }

    public final boolean isOnlyMeModeAvailable() {
        // Reads the raw repository value, so an unset -100 simply fails the check. Only modes 1 to
        // 4 offer show-only-me, and only while the menu flag is on.
        int mode = AppInfoRepository.instance.getSegmentationMode();
        return FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)
                && (mode == 2 || mode == 1 || mode == 3 || mode == 4);
    }

    public final void setSegmentationBlurLevel(int value) {
        if (segmentationViewModel != null) {
            // The repository keeps the unscaled level while the camera gets ten times it: 5 is
            // stored and 50 is sent. Exceptions from the worker are not caught here and reach the
            // caller.
            AppInfoRepository.instance.setBlurLevel(value);
            CameraProxyWorker worker = CameraProxyWorker.instance;
            // the camera receives the blur level scaled by ten
            worker.request(RequestInjectorCommand.SEGMENTATION_BLUR_LEVEL, value * 10);
            worker.applyCommands();
        }
    }

    public final void setExposureCompensation(int value) {
        if (cameraParameterViewModel != null && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU)) {
            PreferenceLiveData exposureData = cameraParameterViewModel.exposureCompensation;
            Log.i("VSET/AeExposureCompensationPreferenceLiveData", "setPreferenceValue: " + value);
            // The preference is written before the camera call. apply() commits asynchronously, so
            // this does not wait for the disk write.
            exposureData.preferences.edit()
                    .putInt("vset_ae_exposure_compensation", value).apply();
            CameraProxyWorker worker = CameraProxyWorker.instance;
            Log.i("VSET/CameraProxyWorker", "applyEv: " + value);
            // A camera failure of these three exception types is logged and swallowed, so the
            // repository below is still updated.
            try {
                worker.request(RequestInjectorCommand.EV, value);
                worker.applyCommands();
            } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
                Log.e("VSET/CameraProxyWorker", e.toString());
            }
            AppInfoRepository.instance.setAeExposureCompensation(value);
        }
    }

    public final void setWbLevel(int value) {
        if (cameraParameterViewModel != null && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU)) {
            PreferenceLiveData wbLevelData = cameraParameterViewModel.whiteBalanceLevel;
            Log.i("VSET/WbLevelPreferenceLiveData", "setPreferenceValue: " + value);
            wbLevelData.preferences.edit()
                    .putInt("vset_wb_level", value).apply();
            CameraProxyWorker worker = CameraProxyWorker.instance;
            Log.i("VSET/CameraProxyWorker", "applyWbLevel: " + value);
            try {
                // When CameraStateManager is not enabled, the camera gets 0 but both stores keep
                // the requested value; for example, 3 is saved while 0 is sent.
                int applied = CameraStateManager.getInstance().isEnabled() ? value : 0;
                worker.request(RequestInjectorCommand.WB_LEVEL, applied);
                worker.applyCommands();
            } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
                Log.e("VSET/CameraProxyWorker", e.toString());
            }
            AppInfoRepository.instance.setWbLevel(value);
        }
    }

    public final void setBeautyLevel(int value) {
        if (cameraParameterViewModel != null && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
            PreferenceLiveData beautyData = cameraParameterViewModel.beautyLevel;
            Log.i("VSET/BeautyLevelPreferenceLiveData", "setPreferenceValue: " + value);
            beautyData.preferences.edit()
                    .putInt("vset_beauty_level", value).apply();
            CameraProxyWorker worker = CameraProxyWorker.instance;
            Log.i("VSET/CameraProxyWorker", "applyBeautLevel: " + value);
            try {
                // Same rule as for white balance: a disabled camera state sends 0, while the
                // requested level is still saved.
                int applied = CameraStateManager.getInstance().isEnabled() ? value : 0;
                worker.request(RequestInjectorCommand.BEAUTY_LEVEL, applied);
                worker.applyCommands();
            } catch (NullPointerException | UnsupportedOperationException | IllegalArgumentException e) {
                Log.e("VSET/CameraProxyWorker", e.toString());
            }
            AppInfoRepository.instance.setBeautyLevel(value);
        }
    }

    public final void hideControllerView() {
        // Requires floatingViewViewModel to be set.
        floatingViewViewModel.setMenuStatus(4);
    }

    public final void setSegmentationMode(int mode) {
        // Nothing changes while effects are disabled.
        if (AppInfoRepository.instance.isEffectsEnabled()) {
            // Mode 5 needs the auto-framing flag and mode 6 the reaction flag; any other mode
            // passes without a flag check.
            if (mode != 5) {
                if (mode == 6) {
                    if (!FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
                        return;
                    }
                }
            } else if (!FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
                return;
            }

            // This is a static call, so it does not depend on the segmentationViewModel field
            // being set.
            SegmentationViewModel.setSegmentationMode(mode);
        }
    }

    public final void setOnlyMeMode(int mode) {
        // Returning here first means segmentationViewModel is not touched while the flag is off.
        if (!FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
            return;
        }

        // Mode 1 disables show-only-me and mode 2 enables it; other values are ignored.
        // segmentationViewModel must be set once the flag is on.
        switch (mode) {
            case 1:
                segmentationViewModel.setShowOnlyMeEnabled(false);
                break;
            case 2:
                segmentationViewModel.setShowOnlyMeEnabled(true);
                break;
        }
    }
}
