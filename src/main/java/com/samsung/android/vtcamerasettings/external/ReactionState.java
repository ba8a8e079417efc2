/*
 * Request-injector callback that gets capture results per camera id. Each result is logged with
 * its id and its target frame-rate range. When the reaction-mode menu flag is enabled, the result
 * is also posted to the main looper in a DispatchTask of kind 1 together with this object. Any
 * exception is caught and logged, so none leaves the callback.
 */
package com.samsung.android.vtcamerasettings.external;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;

import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;

import app.feature.FeatureFlags;

/**
 * Logs each injected capture result. When the reaction-mode menu flag is on, it also hands the
 * result to the main thread.
 */
public final class ReactionState extends CameraServiceWorkerWrapper.RequestInjectorCallback {
    public boolean active;
    public boolean reactionAvailable;

    @Override
    public final void onCaptureResult(String cameraId, CaptureResult result) {
        try {
            Log.i("VSET/CameraProxyWorker", "onCaptureResult: " + cameraId + "/ " + result.toString());
            Log.i("VSET/CameraProxyWorker", "onCaptureResult: id(" + result.getCameraId() + ")");
            if (FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
                // A new main-looper Handler is created per result.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(1, this, result));
            }
            // The fps range is logged after the dispatch is posted, so an error here does not stop
            // the post.
            Log.i("VSET/CameraProxyWorker", "onCaptureResult: fps " + ((Range) result.get(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE)));
        } catch (Exception e) {
            Log.i("VSET/CameraProxyWorker", "onCaptureResult: " + e.getMessage());
        }
    }
}
