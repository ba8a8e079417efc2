package com.samsung.android.camera;

import android.hardware.camera2.CaptureResult;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Samsung camera framework's second camera service worker entry point (request
 * injector with result callback), which this host lacks. Nothing reaches a camera: applied
 * requests are logged and the last one per "key.tagName" is kept (getAppliedRequests), and
 * capture results reach the registered callback only through deliverCaptureResult.
 */
public class CameraServiceWorkerCompat_V2 extends CameraServiceWorkerCompat_V1 {
    private static final String TAG = "CameraServiceWorkerCompat";
    private static final Map<String, PersistableBundle> appliedRequests = new LinkedHashMap<>();
    private static RequestInjectorCallback callback;
    private static Executor callbackExecutor;

    public static abstract class RequestInjectorCallback {
        public abstract void onCaptureResult(String taskId, CaptureResult partialResult);
    }

    public CameraServiceWorkerCompat_V2() {
    }

    public void registerRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback, Executor executor) {
        synchronized (CameraServiceWorkerCompat_V2.class) {
            callback = requestInjectorCallback;
            callbackExecutor = executor;
        }
    }

    public void unregisterRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback) {
        synchronized (CameraServiceWorkerCompat_V2.class) {
            if (callback == requestInjectorCallback) {
                callback = null;
                callbackExecutor = null;
            }
        }
    }

    public void applyRequestsToRequestInjector(PersistableBundle[] requests) {
        if (requests == null) {
            return;
        }
        synchronized (appliedRequests) {
            for (PersistableBundle request : requests) {
                if (request != null) {
                    String tag = request.getString("key.tagName");
                    Log.d(TAG, "applyRequestsToRequestInjector: " + tag);
                    appliedRequests.put(tag, new PersistableBundle(request));
                }
            }
        }
    }

    public void clearRequestsToRequestInjector() {
        Log.d(TAG, "clearRequestsToRequestInjector");
        synchronized (appliedRequests) {
            appliedRequests.clear();
        }
    }

    /** For tests: the last applied request per tag name, since the last clear. */
    public static Map<String, PersistableBundle> getAppliedRequests() {
        synchronized (appliedRequests) {
            return new LinkedHashMap<>(appliedRequests);
        }
    }

    /** For tests: hands a capture result to the registered callback on its executor. */
    public static void deliverCaptureResult(String taskId, CaptureResult result) {
        RequestInjectorCallback target;
        Executor executor;
        synchronized (CameraServiceWorkerCompat_V2.class) {
            target = callback;
            executor = callbackExecutor;
        }
        if (target == null) {
            return;
        }
        if (executor != null) {
            executor.execute(() -> target.onCaptureResult(taskId, result));
        } else {
            target.onCaptureResult(taskId, result);
        }
    }
}
