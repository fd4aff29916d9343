/*
 * Context-available callback that injects a HiltActivityDistance at most once, by casting its
 * generated component to FreeExerciseDistanceInjector and passing the activity, cast to
 * FreeExerciseDistanceActivity, to inject.
 */
package app.exercise.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity;

public final class FreeExerciseDistanceListener implements OnContextAvailableListener {

    public final HiltActivityDistance activity;

    public FreeExerciseDistanceListener(HiltActivityDistance hiltActivity) {
        this.activity = hiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The activity's shared injected flag is set before injecting, so later context callbacks
        // skip the injection.
        if (!(this.activity.injected)) {
            this.activity.injected = true;
            ((FreeExerciseDistanceInjector) this.activity.generatedComponent()).inject((FreeExerciseDistanceActivity) this.activity);
        }
    }
}
