/*
 * Closed range that also reports an exclusive-end flag and whether it is empty.
 */
package app.ranges;

public interface EmptiableClosedRange<T extends Comparable<? super T>> extends ClosedRange<T> {
    boolean isEndExclusive();

    boolean isEmpty();
}
