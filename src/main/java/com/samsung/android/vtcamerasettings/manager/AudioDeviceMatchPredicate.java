/*
 * Asks whether an AudioDeviceInfo's type is in the manager's displayDeviceTypes list, reaching the
 * manager through the callback's manager field. Both index values run the same test, and the
 * argument must be an AudioDeviceInfo or the cast fails.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.media.AudioDeviceInfo;

import java.util.function.Predicate;

public final class AudioDeviceMatchPredicate implements Predicate {

    public final int index;

    public final AudioDeviceChangeCallback callback;

    public AudioDeviceMatchPredicate(AudioDeviceChangeCallback audioDeviceChangeCallback, int index) {
        this.index = index;
        this.callback = audioDeviceChangeCallback;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 0:
                return this.callback.manager.displayDeviceTypes.contains(Integer.valueOf(((AudioDeviceInfo) obj).getType()));
            default:
                return this.callback.manager.displayDeviceTypes.contains(Integer.valueOf(((AudioDeviceInfo) obj).getType()));
        }
    }
}
