package app.exercise.ui;

/**
 * The exercise-test tab's injector: HiltTestFragment casts its fragment component to this type
 * and calls inject once, on the first attach.
 */
public interface ExerciseTestInjector {
    void inject();
}
