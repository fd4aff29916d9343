/*
 * Inclusive long range with step 1 in which every empty range equals every other and hashes to -1.
 */
package app.ranges;

public final class LongRange extends LongProgression implements ClosedRange {
    static {
        new LongRange(1, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isLongRange = obj instanceof LongRange;
        boolean result = false;
        if (isLongRange) {
            long start = this.first;
            long end = this.last;
            // When both ranges are empty, they are equal regardless of bounds, for example 1..0
            // and 9..4.
            if (start > end) {
                LongRange longRange = (LongRange) obj;
                if (longRange.first > longRange.last) {
                    result = true;
                }
                if (result) {
                    return true;
                }
            }
            long currentStart = this.first;
            LongRange otherRange = (LongRange) obj;
            // Otherwise the ranges are equal only when both first and last match, so an empty
            // range never equals a non-empty one.
            if (currentStart == otherRange.first && end == otherRange.last) {
                return true;
            }
        }
        return result;
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    @Override
    public final Comparable getStart() {
        return Long.valueOf(this.first);
    }

    @Override
    public final Comparable getEndInclusive() {
        return Long.valueOf(this.last);
    }

    @Override
    public final int hashCode() {
        long start = this.first;
        long end = this.last;
        // Each long is folded by XOR with its upper half, then the result is start*31 plus end,
        // cast to int; for 2..5 this gives 67.
        return start > end ? -1 : (int) (((end >>> 32) ^ end) + (((start ^ (start >>> 32)) * 31) + 0));
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
