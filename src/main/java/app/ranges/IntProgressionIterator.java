/*
 * Walks an int progression from first to last by step, returns last exactly once and then stops.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = true;
        // The iterator is empty when the step points away from last, for example first 5, last 3,
        // step 1; next then starts at last with hasNext false.
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.hasNext = z;
        this.next = z ? first : last;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        // Relies on last being reached exactly by adding step; for 1..3 with step 1 it yields 1,
        // 2, 3 and then throws.
        if (i != this.finalElement) {
            this.next = this.step + i;
            return i;
        }
        if (this.hasNext) {
            this.hasNext = false;
            return i;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
