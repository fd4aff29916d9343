/*
 * Injection contract for ExerciseStatisticActivity that the Hilt component is cast to.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity;

public interface ExerciseStatisticEntryPoint {
    void inject(ExerciseStatisticActivity exerciseStatisticActivity);
}
