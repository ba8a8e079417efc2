/*
 * Matches an Integer element equal to a fixed int; isActivated uses it to test whether the given
 * device type is in speakerDeviceTypes. A null element throws on unboxing.
 */
package com.samsung.android.vtcamerasettings.manager;

import java.util.function.Predicate;

public final class IntEqualityPredicate implements Predicate {
    public final int value;

    public IntEqualityPredicate(int value) {
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return this.value == ((Integer) obj).intValue();
    }
}
