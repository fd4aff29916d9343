package app.exercise.ui;

import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity;

public final class FreeExerciseDistanceListener implements c.b_2 {

    public final HiltActivityDistance activity;

    public FreeExerciseDistanceListener(HiltActivityDistance hiltActivity) {
        this.activity = hiltActivity;
    }

    @Override
    public final void a() {
        // Injects only once. The cast requires the activity to be a FreeExerciseDistanceActivity.
        if (!(this.activity.injected)) {
            this.activity.injected = true;
            ((FreeExerciseDistanceInjector) this.activity.f()).inject((FreeExerciseDistanceActivity) this.activity);
        }
    }
}
