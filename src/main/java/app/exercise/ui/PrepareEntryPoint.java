/*
 * Declares a single no-argument call, prepareUi.
 */
package app.exercise.ui;

public interface PrepareEntryPoint {

    void prepareUi();

}
