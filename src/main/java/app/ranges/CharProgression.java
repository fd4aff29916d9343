package app.ranges;

import java.util.Iterator;

import markers.RangeMarker;
import kotlin.internal.ProgressionUtilKt;

public class CharProgression implements Iterable<Character>, RangeMarker {
    public final char first;
    public final char last;
    public final int step = 1;

    public CharProgression(char start, char endInclusive) {
        this.first = start;
        // Step is fixed at 1, and last is passed through getProgressionLastElement with that step
        // before storing.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(start, endInclusive, 1);
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
