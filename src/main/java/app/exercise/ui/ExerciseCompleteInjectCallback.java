package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity;

import contextaware.ContextAvailableListener;

/**
 * Injects the complete activity when its context first becomes available.
 */
public final class ExerciseCompleteInjectCallback implements ContextAvailableListener {
    public final ExerciseCompleteActivityBase activity;

    public ExerciseCompleteInjectCallback(ExerciseCompleteActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable() {
        ExerciseCompleteActivityBase activity = this.activity;
        // The injected flag makes repeat callbacks do nothing, so inject runs at most once per
        // instance.
        if (!activity.injected) {
            activity.injected = true;
            ((ExerciseCompleteEntryPoint) activity.generatedComponent()).inject((ExerciseCompleteActivity) activity);
        }
    }
}
