/*
 * One-method contract for objects that can be released.
 */
package app.exercise.ui;

public interface Releasable {
    void release();
}
