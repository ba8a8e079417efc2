/*
 * Receiver created with an ObserveCameraStateService. onReceive writes only the intent's action
 * under the service's log tag; it reads no extras and changes no state.
 */
package com.samsung.android.vtcamerasettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** User and managed-profile changes seen by ObserveCameraStateService; they are logged. */
public final class UserBroadcastReceiver extends BroadcastReceiver {
    public final ObserveCameraStateService service;

    public UserBroadcastReceiver(ObserveCameraStateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is logged as "null" through string concatenation.
        Log.i("VSET/ObserveCameraStateService", "onReceive: " + intent.getAction());
    }
}
