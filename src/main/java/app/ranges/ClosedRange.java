/*
 * Range described by an inclusive start value and an inclusive end value.
 */
package app.ranges;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getStart();

    T getEndInclusive();
}
