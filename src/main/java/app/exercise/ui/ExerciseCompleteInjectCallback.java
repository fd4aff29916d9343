/*
 * Context-available listener that injects its activity at most once, casting the component to
 * ExerciseCompleteEntryPoint and the activity to ExerciseCompleteActivity.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ExerciseCompleteInjectCallback implements OnContextAvailableListener {
    public final ExerciseCompleteActivityBase activity;

    public ExerciseCompleteInjectCallback(ExerciseCompleteActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ExerciseCompleteActivityBase activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a call that throws is not retried on a later
            // callback.
            activity.injected = true;
            ((ExerciseCompleteEntryPoint) activity.generatedComponent()).inject((ExerciseCompleteActivity) activity);
        }
    }
}
