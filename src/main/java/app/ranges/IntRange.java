/*
 * Inclusive int range with step 1 in which all empty ranges compare equal and share one hash.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression implements ClosedRange {
    /**
     * Shared empty instance, because first 1 is above last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, so 1..0 equals 5..3; otherwise
            // first and last must both match.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (getFirst() != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(getFirst());
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2*31+5 = 67; empty ranges always hash to -1, which agrees with
        // equals.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    public final boolean contains(int i) {
        // Both ends are inclusive; an empty range contains nothing, since no i satisfies first <=
        // i <= last.
        return getFirst() <= i && i <= getLast();
    }

    @Override
    public final String toString() {
        return getFirst() + ".." + getLast();
    }
}
