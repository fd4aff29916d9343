package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseResultActivity;

import contextaware.ContextAvailableListener;

/**
 * Injects the result activity once, when its context first becomes available.
 */
public final class ExerciseResultInjectCallback implements ContextAvailableListener {
    public final HiltActivity activity;

    public ExerciseResultInjectCallback(HiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable() {
        HiltActivity activity = this.activity;
        // The flag makes repeat callbacks do nothing, so inject runs once.
        if (!activity.injected) {
            activity.injected = true;
            ((ExerciseResultEntryPoint) activity.generatedComponent()).inject((ExerciseResultActivity) activity);
        }
    }
}
