/*
 * For each service holder it is given, sets the mic input control mode from the floating view
 * state, and turns dimming off when that state is off.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.util.Log;

import com.samsung.android.vtcamerasettings.ObserveCameraStateService;
import com.samsung.android.vtcamerasettings.ObserveCameraStateServiceHolder;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.MicFeature;
import app.feature.FeatureFlags;
import app.viewmodel.FloatingViewViewModel;

import java.util.function.Consumer;

/**
 * Update Audio states mic mode when service state changed
 * And notify dim status off if the service has closed
 *
 * @see AudioStateManagerImpl
 * @see FloatingViewViewModel
 */
public final class ServiceStateConsumer implements Consumer {
    public final boolean floatingEnabled;

    public ServiceStateConsumer(boolean floatingViewServiceState) {
        floatingEnabled = floatingViewServiceState;
    }

    @Override
    public void accept(Object o) {
        // Each item must be an ObserveCameraStateServiceHolder, or the cast throws
        // ClassCastException.
        ObserveCameraStateServiceHolder holder = (ObserveCameraStateServiceHolder) o;
        ObserveCameraStateService svc = holder.service;
        Log.i("VSET/ObserveCameraStateService", "FloatingServiceState : " + floatingEnabled);
        if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
            // With the floating view on, the mode saved in preferences is used, or 0 if none was
            // saved. With it off, the mode is 100 when the audio mode is the default one and 0
            // otherwise.
            AudioStateManagerImpl.getInstance().setMicInputControlMode(
                    floatingEnabled
                            ? svc.appInfoRepository.context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0)
                                    .getInt("vset_current_mic_mode", 0)
                            : MicFeature.AUDIO_MODE_DEFAULT.equals(FeatureFlags.getInstance().getAudioMode()) ? 100 : 0
            );
        }
        FloatingViewViewModel viewModel = svc.cameraStateViewModel;
        // A service without a view model is skipped. Dimming is switched off only when the
        // floating view is off and dimming is currently on, so setDimStatus is never called
        // needlessly.
        if (viewModel != null) {
            if (!floatingEnabled) {
                if (viewModel.dimEnabled) {
                    viewModel.setDimStatus(false);
                }
            }
        }
    }
}
