package com.samsung.android.vtcamerasettings.manager;

import android.media.AudioDeviceInfo;
import android.util.Range;

import java.util.function.Predicate;

/**
 * Multi-purpose predicate whose index picks which test runs and what type the argument must be: a
 * sink check on an AudioDeviceInfo, a non-empty check on a String, or one of two checks on an
 * Integer Range. Passing the wrong type for the chosen index throws ClassCastException.
 */
public final class AudioFilterPredicate implements Predicate {

    public final int index;

    public AudioFilterPredicate(int index) {
        this.index = index;
    }

    @Override
    public final boolean test(Object obj) {
        boolean notEmpty;
        boolean inRange = false;
        switch (this.index) {
            case 0:
                return ((AudioDeviceInfo) obj).isSink();
            case 1:
                String str = (String) obj;
                // Null and the empty string both fail; any other string, even whitespace, passes.
                if (str == null || "".equals(str)) {
                    notEmpty = false;
                } else {
                    notEmpty = true;
                }
                return notEmpty;
            // For example [15, 30] and [30, 30] pass, while [15, 60] fails because its upper bound
            // is not 30.
            case 2:
                // Range reaching at most exactly 30
                if (((Integer) ((Range) obj).getLower()).compareTo(30) <= 0 && ((Integer) ((Range) obj).getUpper()).compareTo(30) == 0) {
                    inRange = true;
                }
                return inRange;
            // Bounds are inclusive: [30, 60] and [60, 120] pass, while [15, 30] fails.
            default:
                // Range containing 60
                if (((Integer) ((Range) obj).getLower()).compareTo(60) <= 0 && ((Integer) ((Range) obj).getUpper()).compareTo(60) >= 0) {
                    inRange = true;
                }
                return inRange;
        }
    }
}
