/*
 * Holds the state shared with AccountServiceConnection: the context, the registered callback id,
 * the service proxy and an optional listener. When the token result arrives, accountCallback may
 * store a value under "samsung_account_cc_value" in the "UpdateStub" storage. Whatever the
 * outcome, it then unregisters its callback id and notifies the listener with
 * StateUpdateConsumer(5).
 */
package com.samsung.android.vtcamerasettings.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import storage.AppStorage;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.samsung.android.vtcamerasettings.manager.StateUpdateConsumer;

import deviceid.ActionContext;

import java.util.Optional;

public class SamsungAccountCallbackService {
    public final Context context;
    public String callbackId;
    /**
     * Optional listener; when it is null, no one is notified.
     */
    public ActionContext callback = null;
    public ISAService samsungAccountService = null;
    public final ISACallback.Stub accountCallback = new ISACallback.Stub() {
        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle bundle) throws RemoteException {
            Log.i("VSET/SamsungAccountCallbackService", "onReceiveAccessToken : " + isSuccess);
            // This is the value stored unless it is overwritten. A success with no "cc" stores
            // FAIL. A failure with SAC_0102 stores NONE, and any other error code stores FAIL.
            String ccValue = "FAIL";
            if (isSuccess) {
                if (bundle != null) {
                    // A success for another request id, or with a null bundle, stores nothing but
                    // still unregisters and notifies below.
                    if (requestId == 100) {
                        String cc = bundle.getString("cc");
                        // The cc value is printed only on builds whose type is not "user".
                        Log.d("VSET/SamsungAccountCallbackService", "onReceiveAccessToken success-cc: " + (!Build.TYPE.equals("user") ? cc : ""));
                        if (cc != null) {
                            ccValue = cc;
                        }
                        AppStorage.edit(SamsungAccountCallbackService.this.context, "UpdateStub").putString("samsung_account_cc_value", ccValue).apply();
                    }
                }
            } else if (bundle != null) {
                String errorCode = bundle.getString("error_code");
                Log.e("VSET/SamsungAccountCallbackService", "onReceiveAccessToken error_code: " + errorCode);
                Log.e("VSET/SamsungAccountCallbackService", "onReceiveAccessToken error_message: " + bundle.getString("error_message"));
                if (errorCode.equals("SAC_0102")) {
                    ccValue = "NONE";
                }
                // A failure with a null bundle skips storage entirely.
                AppStorage.edit(SamsungAccountCallbackService.this.context, "UpdateStub").putString("samsung_account_cc_value", ccValue).apply();
            }
            // Runs whatever the outcome, so the callback id is released after a single result.
            SamsungAccountCallbackService.this.samsungAccountService.unregisterCallback(SamsungAccountCallbackService.this.callbackId);
            Optional.ofNullable(SamsungAccountCallbackService.this.callback).ifPresent(new StateUpdateConsumer(5));
        }

        // The remaining callbacks are no-ops; only the access token result is handled.
        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveRLControlFMM(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceiveRubinRequest(int requestId, boolean isSuccess, Bundle bundle) {
        }

        @Override // com.msc.sa.aidl.ISACallback
        public void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle bundle) {
        }
    };
    /**
     * Built with this instance so onServiceConnected can fill in samsungAccountService and
     * callbackId.
     */
    public final AccountServiceConnection connection = new AccountServiceConnection(this);

    public SamsungAccountCallbackService(Context context) {
        this.context = context;
    }
}
