/*
 * Long counterpart of the int iterator: walks from first to last by step and returns last exactly
 * once.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long finalElement;
    public boolean hasNext;
    public final long step;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean z = true;
        // With first 5, last 3 and step 1 the progression is empty, so hasNext starts false and
        // nextLong throws immediately.
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.hasNext = z;
        this.next = z ? first : last;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // Values before finalElement advance by step; reaching finalElement ends the walk after it
        // is returned once.
        if (value != this.finalElement) {
            this.next = this.step + value;
            return value;
        }
        if (this.hasNext) {
            this.hasNext = false;
            return value;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
