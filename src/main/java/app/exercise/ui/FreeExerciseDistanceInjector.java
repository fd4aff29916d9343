/*
 * FreeExerciseDistanceListener casts the activity's generated component to this type and calls
 * inject once.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity;

/**
 * Injector for FreeExerciseDistanceActivity dependencies.
 */
public interface FreeExerciseDistanceInjector {
    void inject(FreeExerciseDistanceActivity activity);
}
