/*
 * Represents a closed integer range from first to last, built on IntProgression, whose first and
 * last fields it reads. A range with first greater than last is empty. All empty ranges are equal
 * and hash to -1. Non-empty ranges compare and hash by their two endpoints only, ignoring step.
 */
package ranges;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY;

    @Override
    public final boolean equals(Object other) {
        boolean isRange = other instanceof IntRange;
        if (isRange) {
            boolean empty = this.isEmpty();
            if (empty) {
                // Two empty ranges are equal whatever their endpoints, so 5..1 equals 1..0.
                empty = ((IntRange)other).isEmpty();
                if (!empty) {
                    return false;
                }
            } else {
                int value = this.first;
                int otherValue = ((IntRange)other).first;
                if (value != otherValue) {
                    return false;
                }

                value = this.last;
                otherValue = ((IntRange)other).last;
                if (value != otherValue) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        boolean empty = this.isEmpty();
        int hash = -1;
        if (!empty) {
            int firstHash = this.first * 31;
            // For example, 1..3 hashes to 1 * 31 + 3 = 34.
            hash = this.last + firstHash;
        }

        return hash;
    }

    @Override
    public final boolean isEmpty() {
        int first = this.first;
        int last = this.last;
        return first > last;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int first = this.first;
        // The endpoints are printed even for an empty range, so EMPTY shows as 1..0.
        StringBuilder prefix = builder.append(first).append("..");
        int last = this.last;
        return prefix.append(last).toString();
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    static {
        IntRange empty = new IntRange(1, 0, 1);
        EMPTY = empty;
    }
}
