package com.samsung.android.camera;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Samsung camera framework's first camera service worker entry point, which this
 * host lacks. It hands out one in-process worker whose request injector is a plain Binder and
 * which logs and keeps the logging data it is sent (see getLoggedData).
 */
public class CameraServiceWorkerCompat_V1 {
    private static final String TAG = "CameraServiceWorkerCompat";
    private static final IBinder requestInjector = new Binder();
    private static final List<String> loggedData = new ArrayList<>();
    private static final ICameraServiceWorker.Stub worker = new ICameraServiceWorker.Stub() {
        @Override
        public IBinder acquireRequestInjector() {
            return requestInjector;
        }

        @Override
        public void storeLoggingData(int eventType, String jsonData) {
            Log.d(TAG, "storeLoggingData: " + eventType + " " + jsonData);
            synchronized (loggedData) {
                loggedData.add(eventType + ":" + jsonData);
            }
        }
    };

    public CameraServiceWorkerCompat_V1() {
    }

    public IBinder getCameraServiceWorker(Context context) {
        return worker;
    }

    /** For tests: every storeLoggingData call so far, as "eventType:jsonData". */
    public static List<String> getLoggedData() {
        synchronized (loggedData) {
            return new ArrayList<>(loggedData);
        }
    }
}
