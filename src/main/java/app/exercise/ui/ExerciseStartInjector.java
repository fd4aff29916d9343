package app.exercise.ui;

/**
 * The free outdoor running screen's injector: HiltFragmentAlt casts its fragment component to this
 * type and calls inject once, on the first attach.
 */
public interface ExerciseStartInjector {
    void inject();
}
