/*
 * Inclusive long sequence with step 1 whose iterator is LongProgressionIterator.
 */
package app.ranges;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    public final long first;
    public final long last;
    public final long step = 1;

    public LongProgression(long start, long endInclusive) {
        this.first = start;
        long modulus = 1;
        // Align the last element to the step
        if (start < endInclusive) {
            // With modulus 1 every remainder is 0, so difference is 0 and last equals
            // endInclusive; for example, 3..7 keeps 7 as last.
            long endMod = endInclusive % 1;
            if (endMod < 0) {
                endMod += 1;
            }
            long startMod = start % modulus;
            if (startMod < 0) {
                startMod += 1;
            }
            long difference = (endMod - startMod) % modulus;
            if (difference < 0) {
                difference += 1;
            }
            endInclusive -= difference;
        }
        // When start is at or above endInclusive, last is kept as given, so 5..2 stays an empty
        // progression.
        this.last = endInclusive;
    }

    @Override
    public final Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
