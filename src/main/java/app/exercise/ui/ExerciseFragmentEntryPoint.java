package app.exercise.ui;

/**
 * The exercise tab's injector: ExerciseFragmentBase casts its fragment component to this type and
 * calls inject once, on the first attach.
 */
public interface ExerciseFragmentEntryPoint {
    void inject();
}
