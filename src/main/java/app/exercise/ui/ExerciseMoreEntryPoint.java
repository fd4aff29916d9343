/*
 * Entry point whose single inject4 call takes no argument and returns nothing.
 */
package app.exercise.ui;

public interface ExerciseMoreEntryPoint {
    void inject4();
}
