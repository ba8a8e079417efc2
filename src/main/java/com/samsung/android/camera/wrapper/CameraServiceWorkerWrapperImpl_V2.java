/*
 * Implements the worker API with request-injector callbacks. The compat object is kept because
 * callback registration and applying or clearing requests go through it, while the binder serves
 * only injector acquisition and logging. Registration stores the client callback and a map of
 * watched result keys, and hands the inner proxy to the compat layer; the proxy filters incoming
 * results against that map. mLock guards the callback, the map and the gimbal flag across
 * registration, unregistration and result delivery.
 */
package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.ICameraServiceWorker;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

class CameraServiceWorkerWrapperImpl_V2 extends CameraServiceWorkerWrapper {
    protected static final String TAG = "CameraServiceWorkerWrapper_V2";
    private final ICameraServiceWorker worker;
    private final CameraServiceWorkerCompat_V2 compat;
    private final RequestInjectorCallbackProxy mRequestInjectorCallbackProxy = new RequestInjectorCallbackProxy();

    public CameraServiceWorkerWrapperImpl_V2(@NonNull Context context) throws ClassNotFoundException {
        Class.forName("com.samsung.android.camera.CameraServiceWorkerCompat_V2", false, getClass().getClassLoader());
        compat = new CameraServiceWorkerCompat_V2();
        worker = ICameraServiceWorker.Stub.asInterface(compat.getCameraServiceWorker(context));

        if (worker == null) {
            throw new RuntimeException("Can't get ICameraServiceWorker");
        }
        Log.i (TAG, "CameraServiceWorkerWrapperImpl_V2 Created.");
    }

    public class RequestInjectorCallbackProxy extends CameraServiceWorkerCompat_V2.RequestInjectorCallback {
        private RequestInjectorCallbackProxy() {}

        public void onCaptureResult(String taskId, CaptureResult partialResult) {
            // Example: with one watched key whose stored value is null, a result carrying 2
            // differs, is stored and forwarded. A later result carrying 2 is dropped, and one
            // lacking the key reads null, differs and is forwarded. With no watched keys, every
            // result is forwarded.
            synchronized(mLock) {
                if (mRequestInjectorCallback != null) {
                    // With watched keys, forward only when one of their values changed.
                    boolean shouldUpdate = false;
                    if (mResultParseMap.isEmpty() == false) {
                        for(HashMap.Entry<CaptureResult.Key, Object> entry : mResultParseMap.entrySet()) {
                            CaptureResult.Key key = (CaptureResult.Key)entry.getKey();
                            Object resultData = partialResult.get(key);
                            if(!Objects.equals(entry.getValue(), resultData))
                            {
                                mResultParseMap.replace(key, resultData);
                                shouldUpdate = true;
                            }
                        }
                        if (shouldUpdate) {
                            mRequestInjectorCallback.onCaptureResult(taskId, partialResult);
                        }
                    } else {
                        mRequestInjectorCallback.onCaptureResult(taskId, partialResult);
                    }
                }
            }
        }
    }

    public int getInterfaceVersion()
    {
        // Unlike V1, this implementation reports no version number, so callers must not rely on
        // this call.
        throw new RuntimeException("Can not support getInterfaceVersion");
    }

    public IBinder acquireRequestInjector() {
        try {
            return worker.acquireRequestInjector();
        } catch (RemoteException e) {
            Log.e(TAG,"acquireRequestInjector - " + e);
        }
        return null;
    }

    public void storeLoggingData(int eventType, String jsonData) {
        try {
            worker.storeLoggingData(eventType, jsonData);
        } catch (RemoteException e) {
            Log.e(TAG,"storeLoggingData - " + e);
        }
    }

    /**
     * Maps each watched key to the last value seen; it starts at null, so the first non-null value
     * triggers a forward.
     */
    private HashMap<CaptureResult.Key, Object> mResultParseMap = new HashMap<CaptureResult.Key, Object>();
    private RequestInjectorCallback mRequestInjectorCallback;
    /**
     * Records that a gimbal tracking-mode request was applied, so unregistration sends the
     * matching disable only when needed.
     */
    private boolean mIsGimbalTrackingModeEnabled;
    private final Object mLock = new Object();

    private final String GIMBAL_MODE_TAG = "samsung.android.control.gimbalTrackingMode";
    private final String GIMBAL_HINT_TAGS = "samsung.android.control.gimbalTrackingHint";

    /**
     * Builds one injector request holding the mode tag and a single int, 1 or 0, and applies it at
     * once. Register and unregister call it while holding mLock; Java monitors are reentrant, so
     * the nested block does not deadlock.
     */
    private void setGimbalTrackingMode(boolean isTorchMode)
    {
        synchronized(mLock) {
            PersistableBundle request = new PersistableBundle();
            request.putString("key.tagName", GIMBAL_MODE_TAG);
            int[] pass = new int[1];
            if(isTorchMode)
            {
                pass[0] = 1;

                mIsGimbalTrackingModeEnabled = true;
            }
            else{
                pass[0] = 0;
                mIsGimbalTrackingModeEnabled = false;
            }
            request.putIntArray("key.i32", pass);
            applyRequestsToRequestInjector(new PersistableBundle[]{request});
        }

    }

    public void registerRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback, Executor executor,
                                                CaptureResult.Key... taglist)
    {
        synchronized(mLock) {
            mRequestInjectorCallback = requestInjectorCallback;
            // The compat layer receives the proxy rather than the client callback, so the client
            // is reached only through the proxy's filtering.
            compat.registerRequestInjectorCallback(mRequestInjectorCallbackProxy, executor);
            // Clearing first makes a new registration replace the watched keys; a null or empty
            // taglist leaves the map empty, so every result is forwarded.
            mResultParseMap.clear();
            if(taglist != null) {
                for(int i =0; i<taglist.length; i++)
                {
                    CaptureResult.Key key = (CaptureResult.Key)taglist[i];
                    mResultParseMap.put(key, null);

                    // Watching the gimbal hint key turns gimbal tracking mode on as a side effect.
                    if(key.getName().equals(GIMBAL_HINT_TAGS))
                    {
                        setGimbalTrackingMode(true);
                    }
                }
            }
        }
    }

    public void unregisterRequestInjectorCallback(RequestInjectorCallback requestInjectorCallback)
    {
        synchronized(mLock) {
            // The argument is not compared with the registered callback, so any call clears the
            // current registration.
            if(mIsGimbalTrackingModeEnabled) {
                setGimbalTrackingMode(false);
            }

            mRequestInjectorCallback = null;
            compat.unregisterRequestInjectorCallback(mRequestInjectorCallbackProxy);
            mResultParseMap.clear();
        }
    }


    public void applyRequestsToRequestInjector(PersistableBundle[] requests)
    {
        compat.applyRequestsToRequestInjector(requests);
    }

    public void clearRequestsToRequestInjector()
    {
        compat.clearRequestsToRequestInjector();
    }
}
