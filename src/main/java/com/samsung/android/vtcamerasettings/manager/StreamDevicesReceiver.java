/*
 * Logs the action and asks its AudioStateManagerImpl to notify listeners. The action is not
 * checked here, so every intent this receiver is registered for triggers the notification.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** On android.media.STREAM_DEVICES_CHANGED_ACTION, tells the audio manager's listeners the new state. */
public final class StreamDevicesReceiver extends BroadcastReceiver {
    public final AudioStateManagerImpl manager;

    public StreamDevicesReceiver(AudioStateManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("VSET/AudioStateManagerImpl", "onReceive: " + intent.getAction());
        manager.notifyAudioStateActivateChanged();
    }
}
