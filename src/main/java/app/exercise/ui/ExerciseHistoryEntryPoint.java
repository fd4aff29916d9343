/*
 * Injection contract the activity's Hilt component is cast to by ExerciseHistoryInjectCallback.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseHistoryActivity;

public interface ExerciseHistoryEntryPoint {
    void inject(ExerciseHistoryActivity exerciseHistoryActivity);
}
