/*
 * Declares injectTimer, which TimerHiltFragment calls once on its component.
 */
package app.exercise.ui;

public interface TimerEntryPoint {

    void injectTimer();

}
