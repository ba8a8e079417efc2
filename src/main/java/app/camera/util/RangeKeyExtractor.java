/*
 * A Function that maps an fps Range to its lower bound, to be used as a sort or comparison key.
 * For example, [15, 30] maps to 15. kind is only stored.
 */
package app.camera.util;

import android.util.Range;

import java.util.function.Function;

/** The key fps ranges are compared by: their lower bound. */
public final class RangeKeyExtractor implements Function<Range<Integer>, Integer> {
    public final int kind;

    public RangeKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer apply(Range<Integer> range) {
        return range.getLower();
    }
}
