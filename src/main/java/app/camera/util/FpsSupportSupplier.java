/*
 * Lazily tests a list of fps ranges: AudioFilterPredicate built with 3 decides each range, and the
 * answer is whether any range passes. A null list gives false.
 */
package app.camera.util;

import android.util.Range;

import com.samsung.android.vtcamerasettings.manager.AudioFilterPredicate;

import java.util.List;
import java.util.function.Supplier;

/** Whether any of the available fps ranges reaches 60 fps. */
public final class FpsSupportSupplier implements Supplier<Boolean> {
    public final int kind;
    public final List<Range<Integer>> ranges;

    public FpsSupportSupplier(int kind, List<Range<Integer>> ranges) {
        this.kind = kind;
        this.ranges = ranges;
    }

    @Override
    public Boolean get() {
        // anyMatch stops at the first range that passes, and an empty list gives false.
        return ranges != null && ranges.stream().anyMatch(new AudioFilterPredicate(3));
    }
}
