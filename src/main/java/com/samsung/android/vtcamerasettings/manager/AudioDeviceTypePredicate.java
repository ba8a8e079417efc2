/*
 * Runs the same display-type test as AudioDeviceMatchPredicate but holds the manager directly, for
 * use inside AudioStateManagerImpl. With the default list, an AudioDeviceInfo of type 9 or 25
 * matches, and the index does not change the result.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.media.AudioDeviceInfo;

import java.util.function.Predicate;

public final class AudioDeviceTypePredicate implements Predicate {

    public final int index;

    public final AudioStateManagerImpl manager;

    public AudioDeviceTypePredicate(AudioStateManagerImpl audioStateManagerImpl, int index) {
        this.index = index;
        this.manager = audioStateManagerImpl;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 0:
                return this.manager.displayDeviceTypes.contains(Integer.valueOf(((AudioDeviceInfo) obj).getType()));
            default:
                return this.manager.displayDeviceTypes.contains(Integer.valueOf(((AudioDeviceInfo) obj).getType()));
        }
    }
}
