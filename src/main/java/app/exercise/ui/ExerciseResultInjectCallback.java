/*
 * Context-available listener that injects an ExerciseResultActivity at most once, using the
 * HiltActivity injected flag and casting its component to ResultEntryPoint for injectResult.
 */
package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseResultActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ExerciseResultInjectCallback implements OnContextAvailableListener {
    public final HiltActivity activity;

    public ExerciseResultInjectCallback(HiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivity activity = this.activity;
        if (!activity.injected) {
            // Flag flips before injectResult, so a throwing injection is never repeated by later
            // callbacks.
            activity.injected = true;
            ((ResultEntryPoint) activity.generatedComponent()).injectResult((ExerciseResultActivity) activity);
        }
    }
}
