/*
 * Declares the injectActivity call that ResultHiltFragment makes on its component.
 */
package app.exercise.ui;

public interface ActivityEntryPoint {

    void injectActivity();

}
