/*
 * Builds a table once at class load that maps each Variance constant's ordinal to a case number,
 * letting a switch over Variance branch on those numbers.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceOrdinalMap {
    // Switch table indexed by Variance ordinal
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

    static {
        // Sized from the enum at runtime, so every ordinal is a valid index; slots never assigned
        // stay 0.
        int[] map = new int[Variance.values().length];
        // Each entry has its own guard, so a constant missing at runtime leaves only its slot at 0
        // while INVARIANT still gets 1, IN_VARIANCE 2 and OUT_VARIANCE 3.
        try {
            map[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = map;
    }
}
