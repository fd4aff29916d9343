package app.exercise.ui;

/**
 * ExerciseGuideFragmentBase casts its fragment component to this type and calls inject once, on
 * attach.
 */
public interface ExerciseGuideEntryPoint {
    void inject();
}
