/*
 * Keeps one process-wide view of whether audio counts as active: the current device type must be
 * the built-in speaker, and no display-type output may be attached. init captures the context and
 * the audio services. start registers a communication-device listener, a device callback and a
 * stream-devices broadcast receiver, and stop removes them. The listener and the device callback
 * both lead to notifyAudioStateActivateChanged, which recomputes the state and applies a
 * StateUpdateConsumer to every entry in listeners. Calls must come in the order getInstance, init,
 * then start and stop in pairs; start and stop do nothing until init has stored a live context.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;


import com.samsung.android.media.SemSoundAssistantManager;
import com.samsung.android.sem.SemCompat;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.MicFeature;

import app.feature.FeatureFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioStateManagerImpl implements AudioManager.OnCommunicationDeviceChangedListener {

    /**
     * Lazily created by getInstance; nothing here clears it, so the same object lives for the rest
     * of the process.
     */
    public static AudioStateManagerImpl instance;

    /**
     * Delivers communication-device callbacks one at a time on a single background thread,
     * separate from the device callback, which is registered with a null Handler.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Copy-on-write, so forEach in notifyAudioStateActivateChanged iterates a snapshot even if a
     * listener is added or removed during the loop.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public SemSoundAssistantManager soundAssistantManager;

    public AudioManager audioManager;

    /**
     * Held weakly so the manager does not keep the context alive; once the context is collected,
     * isInitialized reports false.
     */
    public WeakReference contextRef;
    /**
     * Last device seen by onCommunicationDeviceChanged and used only to detect a type change; null
     * until the first call.
     */
    public AudioDeviceInfo communicationDevice = null;

    // True while no Dex or TV output device is connected
    public boolean displayDeviceDisconnected = false;

    // AudioDeviceInfo.TYPE_UNKNOWN
    public final List unknownDeviceTypes = new ArrayList() {
        {
            add(0);
        }
    };

    // AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
    public final List speakerDeviceTypes = new ArrayList() {
        {
            add(2);
        }
    };

    // AudioDeviceInfo.TYPE_HDMI, AudioDeviceInfo.TYPE_REMOTE_SUBMIX
    public final List displayDeviceTypes = new ArrayList() {
        {
            add(9);
            add(25);
        }
    };

    /**
     * Both objects hold this manager and write back into its fields, so they are created with it
     * but registered only in start.
     */
    public final StreamDevicesReceiver receiver = new StreamDevicesReceiver(this);
    public final AudioDeviceChangeCallback deviceCallback = new AudioDeviceChangeCallback(this);

    public static synchronized AudioStateManagerImpl getInstance() {
        AudioStateManagerImpl audioStateManager;
        synchronized (AudioStateManagerImpl.class) {
            // The first call creates the instance and later calls return the same one; the class
            // lock keeps two threads from each creating an instance.
            if (instance == null) {
                instance = new AudioStateManagerImpl();
            }
            audioStateManager = instance;
        }
        return audioStateManager;
    }

    /**
     * Example: deviceType 2 with only the built-in speaker attached returns true; the same type
     * with an HDMI output (9) present returns false, and any other deviceType always returns
     * false.
     */
    public final boolean isActivated(int deviceType) {
        AudioDeviceInfo[] devices = this.audioManager.getDevices(2);
        return this.speakerDeviceTypes.stream().anyMatch(new IntEqualityPredicate(deviceType)) && Arrays.stream(devices).noneMatch(new AudioDeviceTypePredicate(this, 0));
    }

    public final boolean isInitialized() {
        boolean initialized;
        WeakReference weakReference = this.contextRef;
        // A missing reference and a collected context both count as uninitialized.
        if (weakReference == null || weakReference.get() == null) {
            initialized = false;
        } else {
            initialized = true;
        }
        if (!initialized) {
            Log.i("VSET/AudioStateManagerImpl", "isInitialized: not initialized. ");
        }
        return initialized;
    }

    public final void notifyAudioStateActivateChanged() {
        boolean activated;
        AudioManager manager = this.audioManager;
        // A null audioManager, which means init has not run, reports inactive instead of failing.
        if (manager == null || !isActivated(SemCompat.semGetCurrentDeviceType(manager))) {
            activated = false;
        } else {
            activated = true;
        }
        Log.i("VSET/AudioStateManagerImpl", "notifyAudioStateActivateChanged: " + activated);
        this.listeners.forEach(new StateUpdateConsumer(activated));
    }

    public final void init(Context context) {
        // Runs only while uninitialized, so repeated calls with a live context keep the first
        // context and the first services.
        if (!isInitialized()) {
            this.soundAssistantManager = new SemSoundAssistantManager(context);
            AudioManager manager = (AudioManager) context.getSystemService("audio");
            this.audioManager = manager;
            // Seeds the flag from the current device list so the add and remove callbacks later
            // react only to real transitions.
            this.displayDeviceDisconnected = Arrays.stream(manager.getDevices(2)).noneMatch(new AudioDeviceTypePredicate(this, 1));
            StringBuilder message = new StringBuilder("init: displayDeviceStatus ");
            message.append(this.displayDeviceDisconnected);
            message.append(" -> act ");
            message.append(manager != null && isActivated(SemCompat.semGetCurrentDeviceType(manager)));
            Log.i("VSET/AudioStateManagerImpl", message.toString());
            // Stored last, so isInitialized turns true only after the services above are set and
            // start never sees a null audioManager.
            this.contextRef = new WeakReference(context);
        }
    }

    @Override
    public final void onCommunicationDeviceChanged(AudioDeviceInfo audioDeviceInfo) {
        // Null devices are ignored and the stored device is left as it was.
        if (audioDeviceInfo != null) {
            // When this feature flag is off, the stored device is not updated either.
            if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
                Object[] objArr = {Boolean.valueOf(isActivated(audioDeviceInfo.getType())), Integer.valueOf(audioDeviceInfo.getType())};
                boolean changed = false;
                Log.i("VSET/AudioStateManagerImpl", String.format("onCommunicationDeviceChanged: %s // type %s", objArr));
                AudioDeviceInfo previousDevice = this.communicationDevice;
                // Only the type is compared: the first call always notifies, a second event with
                // the same type does not, and a switch from type 2 to any other type does.
                if (previousDevice == null || previousDevice.getType() != audioDeviceInfo.getType()) {
                    changed = true;
                }
                if (changed) {
                    Log.i("VSET/AudioStateManagerImpl", "onCommunicationDeviceChanged: update ");
                    notifyAudioStateActivateChanged();
                }
                // Saved after the comparison so the next event is compared against this one.
                this.communicationDevice = audioDeviceInfo;
            }
        }
    }

    public final void setMicInputControlMode(int mode) {
        // Before init the sound assistant manager is null and the call is dropped.
        if (this.soundAssistantManager != null) {
            // 2-mic devices use the mode shifted by 5
            if (MicFeature.AUDIO_MODE_2MIC.equals(FeatureFlags.getInstance().getMicFeature())) {
                // Example: mode 1 becomes 6 on a 2-mic device and stays 1 on any other device.
                mode += 5;
            }
            this.soundAssistantManager.setMicInputControlMode(mode);
        }
    }

    public final void start() {
        Log.i("VSET/AudioStateManagerImpl", "start: ");
        // Without init this only logs and registers nothing.
        if (isInitialized()) {
            this.audioManager.addOnCommunicationDeviceChangedListener(executor, this);
            this.audioManager.registerAudioDeviceCallback(this.deviceCallback, (Handler) null);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION");
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                context.registerReceiver(this.receiver, intentFilter);
            }
        }
    }

    public final void stop() {
        Log.i("VSET/AudioStateManagerImpl", "stop: ");
        // Must follow a matching start: Context.unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        if (isInitialized()) {
            this.audioManager.removeOnCommunicationDeviceChangedListener(this);
            this.audioManager.unregisterAudioDeviceCallback(this.deviceCallback);
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                context.unregisterReceiver(this.receiver);
            }
        }
    }
}
