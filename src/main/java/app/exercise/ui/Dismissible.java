/*
 * Single-method contract for objects that can be told to dismiss.
 */
package app.exercise.ui;

public interface Dismissible {
    void dismiss();
}
