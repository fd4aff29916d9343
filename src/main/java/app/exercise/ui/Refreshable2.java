/*
 * One-method contract exposing refreshView to its callers.
 */
package app.exercise.ui;

public interface Refreshable2 {
    void refreshView();
}
