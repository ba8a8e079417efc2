/*
 * Singleton that wraps the callback in a fresh UpdateData and runs TaskRunnable kind 12 on a new
 * thread with the application context, so the caller never waits for the check.
 */
package deviceid;

import android.content.Context;

import app.appinfo.TaskRunnable;

/**
 * Starts the app-update check of the settings screen: the stub-update query runs on its own
 * thread (TaskRunnable 12), stores the version it learns and then calls the callback once. The
 * Samsung Account step that precedes it on the device is not available here.
 */
public final class DeviceIdHelper {
    public static final DeviceIdHelper instance = new DeviceIdHelper();

    public void checkDeviceId(Context context, FinishCallback callback) {
        UpdateData data = new UpdateData();
        data.callback = callback;
        new Thread(new TaskRunnable(12, data, context.getApplicationContext())).start();
    }
}
