/*
 * Context-available listener that injects its activity at most once, casting the component to
 * ExerciseHistoryEntryPoint and the activity to ExerciseHistoryActivity.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseHistoryActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ExerciseHistoryInjectCallback implements OnContextAvailableListener {
    public final ExerciseHistoryActivityBase activity;

    public ExerciseHistoryInjectCallback(ExerciseHistoryActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ExerciseHistoryActivityBase activity = this.activity;
        if (!activity.injected) {
            // Set before injecting, so if inject throws, later callbacks skip injection instead of
            // retrying.
            activity.injected = true;
            ((ExerciseHistoryEntryPoint) activity.generatedComponent()).inject((ExerciseHistoryActivity) activity);
        }
    }
}
