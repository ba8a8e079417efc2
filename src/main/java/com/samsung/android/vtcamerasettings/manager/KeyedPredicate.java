/*
 * Predicate whose index decides what the stored target is and how elements are matched. It
 * compares an Intent's volume stream type against Integer elements, or matches a BooleanKey or a
 * String against PackageAllowedFunctionKey elements through that class's static matchers.
 */
package com.samsung.android.vtcamerasettings.manager;

import android.content.Intent;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.PackageAllowedFunctionKey;

import java.util.function.Predicate;

public final class KeyedPredicate implements Predicate {

    public final int index;

    public final Object target;

    public KeyedPredicate(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 0:
                // A missing extra reads as -1, so no stream matches unless the element itself is
                // -1.
                return ((Integer) obj).intValue() == ((Intent) this.target).getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            case 1:
                return PackageAllowedFunctionKey.matchesBooleanKey((BooleanKey) this.target, (PackageAllowedFunctionKey) obj);
            default:
                return PackageAllowedFunctionKey.matchesKey((String) this.target, (PackageAllowedFunctionKey) obj);
        }
    }
}
