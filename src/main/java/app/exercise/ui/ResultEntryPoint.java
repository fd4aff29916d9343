/*
 * Declares one call, injectResult, taking an ExerciseResultActivity.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseResultActivity;

public interface ResultEntryPoint {

    void injectResult(ExerciseResultActivity activity);

}
