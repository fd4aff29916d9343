/*
 * Inclusive character sequence with step 1, iterated through Kotlin's CharProgressionIterator.
 */
package app.ranges;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.CharProgressionIterator;

public class CharProgression implements Iterable<Character>, KMappedMarker {
    public final char first;
    public final char last;
    public final int step = 1;

    public CharProgression(char start, char endInclusive) {
        this.first = start;
        // Kotlin's helper gives the last value reachable from start in steps of 1; when start is
        // above the end, as in 'c'..'a', the progression is empty.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(start, endInclusive, 1);
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
