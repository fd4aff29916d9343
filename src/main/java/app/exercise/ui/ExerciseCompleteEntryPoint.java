/*
 * Injection contract that ExerciseCompleteInjectCallback casts the activity's Hilt component to
 * before injecting.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity;

public interface ExerciseCompleteEntryPoint {
    void inject(ExerciseCompleteActivity exerciseCompleteActivity);
}
