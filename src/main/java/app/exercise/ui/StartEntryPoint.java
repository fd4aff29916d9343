/*
 * Declares injectStart, which StartHiltFragment calls once on its component.
 */
package app.exercise.ui;

public interface StartEntryPoint {

    void injectStart();

}
