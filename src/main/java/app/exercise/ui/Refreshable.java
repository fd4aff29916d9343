/*
 * One-method contract for objects refreshed through refresh2.
 */
package app.exercise.ui;

public interface Refreshable {
    void refresh2();
}
