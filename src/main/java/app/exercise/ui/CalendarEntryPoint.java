/*
 * Declares injectCalendar, which CalendarHiltFragmentBase calls once on its component.
 */
package app.exercise.ui;

public interface CalendarEntryPoint {

    void injectCalendar();

}
