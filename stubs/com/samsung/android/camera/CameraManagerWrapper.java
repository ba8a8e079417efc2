package com.samsung.android.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Samsung camera framework's CameraManagerWrapper, which this host lacks; only
 * the device injector. startDeviceInjector makes a session and reports, on the given executor,
 * onSessionCreated and then onInjectionStarted for each camera id, with the external camera as the
 * replacement. Nothing reaches a camera.
 */
public class CameraManagerWrapper {
    private static CameraManagerWrapper instance;

    private CameraManagerWrapper() {
    }

    public static synchronized CameraManagerWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManagerWrapper();
        }
        return instance;
    }

    public void startDeviceInjector(String[] packages, String[] cameraIds, String externalCameraId,
            Executor executor, DeviceInjectorSession.StatusCallback callback) throws CameraAccessException {
        if (executor == null || callback == null) {
            throw new IllegalArgumentException("executor and callback are required");
        }
        Log.d("CameraManagerWrapper", "startDeviceInjector: " + externalCameraId);
        DeviceInjectorSession session = new DeviceInjectorSession(executor, callback);
        String[] ids = cameraIds != null ? cameraIds.clone() : new String[0];
        executor.execute(() -> {
            callback.onSessionCreated(session);
            for (String id : ids) {
                callback.onInjectionStarted(id, externalCameraId, externalCameraId);
            }
        });
    }
}
