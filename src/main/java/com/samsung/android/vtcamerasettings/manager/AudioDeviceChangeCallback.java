/*
 * Tracks whether a display audio device, meaning one whose type is in the manager's
 * displayDeviceTypes, is attached, and tells the manager when that changes. Both callbacks flip
 * the manager's displayDeviceDisconnected flag only on a real transition and then call
 * notifyAudioStateActivateChanged. Repeated add or remove events for the same state therefore send
 * no extra notification.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.util.Log;

import java.util.Arrays;

public final class AudioDeviceChangeCallback extends AudioDeviceCallback {

    public final AudioStateManagerImpl manager;

    public AudioDeviceChangeCallback(AudioStateManagerImpl audioStateManagerImpl) {
        this.manager = audioStateManagerImpl;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        Log.i("VSET/AudioStateManagerImpl", "onAudioDevicesAdded: " + Arrays.toString(this.manager.audioManager.getDevices(2)));
        // Only the newly added devices are checked, keeping sinks and then requiring a display
        // type; e.g. an HDMI sink (type 9) added while the flag is true clears it and notifies.
        if (Arrays.stream(audioDeviceInfoArr).filter(new AudioFilterPredicate(0)).anyMatch(new AudioDeviceMatchPredicate(this, 1)) && this.manager.displayDeviceDisconnected) {
            Log.i("VSET/AudioStateManagerImpl", "onAudioDevicesAdded: Dex or Tv is connected");
            this.manager.displayDeviceDisconnected = false;
            this.manager.notifyAudioStateActivateChanged();
        }
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        // Checks the full current device list rather than the removed array, so removing one of
        // two attached display devices leaves the flag false.
        if (Arrays.stream(this.manager.audioManager.getDevices(2)).noneMatch(new AudioDeviceMatchPredicate(this, 0)) && !this.manager.displayDeviceDisconnected) {
            Log.i("VSET/AudioStateManagerImpl", "onAudioDevicesRemoved: neither Dex nor TV is connected");
            this.manager.displayDeviceDisconnected = true;
            this.manager.notifyAudioStateActivateChanged();
        }
    }
}
