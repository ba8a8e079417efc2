package com.samsung.android.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Samsung camera framework's ICameraServiceWorker binder interface, which this
 * host lacks. Only in-process workers are served: asInterface returns the local worker behind a
 * binder, or null for any other binder.
 */
public interface ICameraServiceWorker extends IInterface {
    IBinder acquireRequestInjector() throws RemoteException;

    void storeLoggingData(int eventType, String jsonData) throws RemoteException;

    abstract class Stub extends Binder implements ICameraServiceWorker {
        private static final String DESCRIPTOR = "com.samsung.android.camera.ICameraServiceWorker";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike an AIDL-generated Stub, which wraps a remote binder in a proxy, this returns null
         * for it.
         */
        public static ICameraServiceWorker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICameraServiceWorker ? (ICameraServiceWorker) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
