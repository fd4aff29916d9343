package app.exercise.ui;

/**
 * ExerciseGuideRestFragmentBase casts its fragment component to this type and calls inject once,
 * on attach.
 */
public interface ExerciseGuideRestEntryPoint {
    void inject();
}
