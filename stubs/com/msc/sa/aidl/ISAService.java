package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Samsung account service's binder interface, which this host lacks. A client
 * registers a callback, gets an id, asks for an access token under that id and gets the reply
 * through the callback. asInterface returns the local service behind a binder (LocalSAService
 * serves one in-process), or null for any other binder.
 */
public interface ISAService extends IInterface {
    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback)
            throws RemoteException;

    boolean requestAccessToken(int requestId, String callbackId, Bundle data) throws RemoteException;

    boolean unregisterCallback(String callbackId) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {
        private static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * With no onTransact override, calls from another process reach no method here, unlike an
         * AIDL-generated Stub, which unmarshals them.
         */
        public static ISAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISAService ? (ISAService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
