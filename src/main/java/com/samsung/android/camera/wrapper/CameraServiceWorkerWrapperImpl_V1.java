/*
 * Implements the worker API for devices without request-injector callbacks. The constructor binds
 * to the remote worker through the V1 compat class. The two supported operations, acquiring the
 * injector binder and storing logging data, forward to that worker, and every other operation
 * throws.
 */
package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.CameraServiceWorkerCompat_V1;
import com.samsung.android.camera.ICameraServiceWorker;

import java.util.concurrent.Executor;

class CameraServiceWorkerWrapperImpl_V1 extends CameraServiceWorkerWrapper {
    protected static final String TAG = "CameraServiceWorkerWrapper_V1";
    private final ICameraServiceWorker worker;
    public CameraServiceWorkerWrapperImpl_V1(@NonNull Context context) throws ClassNotFoundException {
        CameraServiceWorkerCompat_V1 compat;
        // Probes for the compat class without running its static initializers; if it is absent,
        // the ClassNotFoundException reaches getInstance and becomes a null instance.
        Class.forName("com.samsung.android.camera.CameraServiceWorkerCompat_V1", false, getClass().getClassLoader());
        compat = new CameraServiceWorkerCompat_V1();
        worker = ICameraServiceWorker.Stub.asInterface(compat.getCameraServiceWorker(context));

        // asInterface returns null for a null binder, so failing to reach the service ends
        // construction here with a RuntimeException that getInstance also catches.
        if (worker == null) {
            throw new RuntimeException("Can't get ICameraServiceWorker");
        }
        Log.i (TAG, "CameraServiceWorkerWrapperImpl_V1 Created.");
    }

    public int getInterfaceVersion()
    {
        // Fixed value for V1, the first official level, without request-injector callbacks. The
        // V2 implementation throws instead of returning a version.
        return API_LEVEL_FIRST_OFFICIAL;
    }

    public IBinder acquireRequestInjector() {
        // A RemoteException is logged and control falls through to return null, so callers must
        // check the binder before using it.
        try {
            return worker.acquireRequestInjector();
        } catch (RemoteException e) {
            Log.e(TAG,"acquireRequestInjector - " + e);
        }
        return null;
    }

    public void storeLoggingData(int eventType, String jsonData) {
        // Remote failures are logged and swallowed; the caller gets no signal that the data was
        // not stored.
        try {
            worker.storeLoggingData(eventType, jsonData);
        } catch (RemoteException e) {
            Log.e(TAG,"storeLoggingData - " + e);
        }
    }

    public void registerRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback, Executor executor,
                                                CaptureResult.Key... taglist)
    {
        // Callers that probe for support must catch this RuntimeException; the remaining injector
        // methods below throw the same way.
        throw new RuntimeException("Can not support registerRequestInjectorCallback");
    }

    public void unregisterRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback)
    {
        throw new RuntimeException("Can not support unregisterRequestInjectorCallback");
    }

    public void applyRequestsToRequestInjector(PersistableBundle[] requests)
    {
        throw new RuntimeException("Can not support applyRequestsToRequestInjector");
    }

    public void clearRequestsToRequestInjector()
    {
        throw new RuntimeException("Can not support clearRequestsToRequestInjector");
    }
}
