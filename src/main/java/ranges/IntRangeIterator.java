/*
 * Steps from first toward last by step, holding the next value and whether any remain. The
 * constructor marks the iterator exhausted when first lies beyond last in the step's direction.
 * nextInt returns the current value and advances by step. When it returns last exactly, hasNext
 * becomes false.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasNext = true;
        if (step > 0) {
            hasNext = first <= last;
        } else if (first < last) {
            hasNext = false;
        }

        this.hasNext = hasNext;
        // When empty, next is set to last. The first nextInt call then hits the value == last
        // check and throws NoSuchElementException.
        int start = this.hasNext ? first : last;
        this.next = start;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        int last = this.finalElement;
        int result;
        if (value == last) {
            if (!this.hasNext) {
                NoSuchElementException e = new NoSuchElementException();
                throw e;
            }

            this.hasNext = false;
        } else {
            result = this.step;
            result += value;
            this.next = result;
        }

        result = value;
        return result;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
