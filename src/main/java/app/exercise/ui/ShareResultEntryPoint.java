/*
 * Declares injectShareResult, which ShareResultContextListener calls once per activity.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.RxExerciseShareResultActivity;

public interface ShareResultEntryPoint {

    void injectShareResult(RxExerciseShareResultActivity activity);

}
