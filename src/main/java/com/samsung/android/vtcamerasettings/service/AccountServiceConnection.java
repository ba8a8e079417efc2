/*
 * Connects the account service to its SamsungAccountCallbackService owner. On connect it stores
 * the ISAService proxy on the owner, registers the owner's callback, and asks for an access token
 * with request id 100 and an extra "cc" field. On disconnect it clears the proxy.
 */
package com.samsung.android.vtcamerasettings.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.msc.sa.aidl.ISAService;
import com.samsung.android.vtcamerasettings.manager.StateUpdateConsumer;

import java.util.Optional;

public final class AccountServiceConnection implements ServiceConnection {
    public final SamsungAccountCallbackService owner;

    public AccountServiceConnection(SamsungAccountCallbackService samsungAccountCallbackService) {
        this.owner = samsungAccountCallbackService;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("VSET/SamsungAccountCallbackService", "onServiceConnected");
        ISAService asInterface = ISAService.Stub.asInterface(iBinder);
        SamsungAccountCallbackService samsungAccountCallbackService = this.owner;
        // The proxy is stored before the calls so the owner's callback can later use it to
        // unregister.
        samsungAccountCallbackService.samsungAccountService = asInterface;
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArray("additional", new String[]{"cc"});
            // The id returned here is kept on the owner; the token request and the later
            // unregisterCallback both use it.
            samsungAccountCallbackService.callbackId = samsungAccountCallbackService.samsungAccountService.registerCallback("SAMSUNG_ACCOUNT_CLIENT_ID", null, samsungAccountCallbackService.context.getPackageName(), samsungAccountCallbackService.accountCallback);
            samsungAccountCallbackService.samsungAccountService.requestAccessToken(100, samsungAccountCallbackService.callbackId, bundle);
        } catch (Exception e) {
            Log.e("VSET/SamsungAccountCallbackService", "onServiceConnected : " + e.toString());
            // Any failure while registering or requesting still notifies the owner's listener, if
            // one is set, with the same StateUpdateConsumer(5) the token callback uses. The
            // listener is therefore told in both outcomes.
            Optional.ofNullable(samsungAccountCallbackService.callback).ifPresent(new StateUpdateConsumer(5));
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.i("VSET/SamsungAccountCallbackService", "onServiceDisconnected");
        this.owner.samsungAccountService = null;
    }
}
