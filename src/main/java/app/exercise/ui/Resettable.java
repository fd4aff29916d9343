/*
 * One-method contract for objects that can be reset via reset2.
 */
package app.exercise.ui;

public interface Resettable {
    void reset2();
}
