/*
 * Starts ObserveCameraStateService when the lazy boot-complete broadcast arrives, logging the time
 * before and after the call. Managed profiles are skipped before the action is even examined, so
 * no service starts there. Any other action is ignored silently.
 */
package com.samsung.android.vtcamerasettings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserManager;
import android.util.Log;

import com.samsung.android.vtcamerasettings.ObserveCameraStateService;

public class LazyBootCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A null UserManager does not block the start; only a confirmed managed profile returns
        // early.
        if (userManager != null && userManager.isManagedProfile()) {
            Log.w("VSET/LazyBootCompleteReceiver", "onReceive: knox mode or secure folder");
            return;
        }
        if ("com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(intent.getAction())) {
            Log.i("VSET/LazyBootCompleteReceiver", "Launch - LazyBootCompleteReceiver : Start[" + System.currentTimeMillis() + "]");
            context.startService(new Intent(context, ObserveCameraStateService.class));
            Log.i("VSET/LazyBootCompleteReceiver", "Launch - LazyBootCompleteReceiver : End[" + System.currentTimeMillis() + "]");
        }
    }
}
