/*
 * Defines the client-facing camera service worker API and picks an implementation at runtime.
 * getInstance asks the package manager whether the worker feature is declared at the
 * request-injector-callback level, then builds the V2 or the V1 implementation. Callers use the
 * returned object for logging data and request-injector calls, and must handle a null result,
 * because construction failures are logged rather than thrown.
 */
package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class CameraServiceWorkerWrapper {
    protected static final String TAG = "CameraServiceWorkerWrapper";
    public static final String CAMERASERVICEWORKER_FEATURE = "com.samsung.android.camera.cameraserviceworker";

    public static final int POST_PROCESS_EVENT =  5;
    public static final int CAMERA_APPLICATION_EVENT =  6;
    public static final int DATABASE_EVENT = 7;

    public static final int API_LEVEL_FIRST_OFFICIAL = 1;
    public static final int API_LEVEL_REQUEST_INJECTOR_CALLBACK = 2;

    public abstract int getInterfaceVersion();

    public abstract IBinder acquireRequestInjector();
    public abstract void storeLoggingData(int eventType,  String jsonData);

    public abstract void registerRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback,
            Executor executor, CaptureResult.Key... taglist);
    public abstract void unregisterRequestInjectorCallback(
            RequestInjectorCallback requestInjectorCallback);
    public abstract void applyRequestsToRequestInjector(PersistableBundle[] requests);
    public abstract void clearRequestsToRequestInjector();

    /**
     * hasSystemFeature(name, version) is true only when the feature is declared with at least that
     * version, so a device declaring 1 gets V1 and one declaring 2 or higher gets V2. A missing
     * compat class, or a RuntimeException such as an implementation's null-worker failure, yields
     * null. A null context throws before the try and is not caught.
     */
    @Nullable
    public static CameraServiceWorkerWrapper getInstance(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        CameraServiceWorkerWrapper instance = null;
        try {
            if (context.getPackageManager().hasSystemFeature(CAMERASERVICEWORKER_FEATURE,API_LEVEL_REQUEST_INJECTOR_CALLBACK))
            {
                instance = new CameraServiceWorkerWrapperImpl_V2(context);
            } else {
                instance = new CameraServiceWorkerWrapperImpl_V1(context);
            }
        } catch (NoClassDefFoundError err) {
            Log.e(TAG, "NoClassDefFound - Can't find CameraServiceWorkerManager");
        } catch (ClassNotFoundException err) {
            Log.e(TAG, "ClassNotFound - Can't find CameraServiceWorkerManager");
        } catch (RuntimeException err) {
            Log.e(TAG, "Can't get ICameraServiceWorker");
        }
        return instance;
    }

    /**
     * Client-supplied sink for capture results; the V2 implementation wraps it in a proxy that may
     * filter calls.
     */
    public static abstract class RequestInjectorCallback
    {
        public abstract void onCaptureResult(String taskId, CaptureResult partialResult);
    }

}
