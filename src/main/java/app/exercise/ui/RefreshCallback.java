/*
 * One-method contract whose implementers define what refresh does.
 */
package app.exercise.ui;

public interface RefreshCallback {
    void refresh();
}
