package com.msc.sa.aidl;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain in-process sign-in standing in for the Samsung account service, which this host lacks.
 * Every registered client is treated as signed in: an access token request is answered at once
 * through the client's callback with success and a bundle holding "access_token" and each
 * "additional" field asked for ("cc" is the account country, settable with setCountryCode).
 * setFailure makes the replies fail with the given error code instead. A test hands this binder to
 * the code that binds the account service.
 */
public class LocalSAService extends ISAService.Stub {
    private final Map<String, ISACallback> callbacks = new HashMap<>();
    private int nextId = 1;
    private String countryCode = "US";
    private String errorCode;

    public synchronized void setCountryCode(String code) {
        countryCode = code;
    }

    /** A non-null code makes the following replies fail with it; null restores success. */
    public synchronized void setFailure(String code) {
        errorCode = code;
    }

    public synchronized boolean isRegistered(String callbackId) {
        return callbacks.containsKey(callbackId);
    }

    @Override
    public synchronized String registerCallback(String clientId, String clientSecret, String packageName,
            ISACallback callback) {
        String id = "callback" + nextId++;
        callbacks.put(id, callback);
        Log.d("LocalSAService", "registerCallback: " + packageName + " -> " + id);
        return id;
    }

    @Override
    public boolean requestAccessToken(int requestId, String callbackId, Bundle data) throws RemoteException {
        ISACallback callback;
        Bundle reply = new Bundle();
        boolean success;
        synchronized (this) {
            callback = callbacks.get(callbackId);
            if (callback == null) {
                return false;
            }
            success = errorCode == null;
            if (success) {
                reply.putString("access_token", "local-access-token");
                String[] additional = data != null ? data.getStringArray("additional") : null;
                if (additional != null) {
                    for (String field : additional) {
                        if ("cc".equals(field)) {
                            reply.putString("cc", countryCode);
                        }
                    }
                }
            } else {
                reply.putString("error_code", errorCode);
                reply.putString("error_message", "sign-in failed");
            }
        }
        callback.onReceiveAccessToken(requestId, success, reply);
        return true;
    }

    @Override
    public synchronized boolean unregisterCallback(String callbackId) {
        return callbacks.remove(callbackId) != null;
    }
}
