package app.exercise.ui;

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity;

public final class StatisticInjectListener implements c.b_2 {
    public final HiltActivityStatistic activity;

    public StatisticInjectListener(HiltActivityStatistic hiltActivity) {
        this.activity = hiltActivity;
    }

    @Override
    public final void a() {
        // Injects only once. The cast requires the activity to be an ExerciseStatisticActivity.
        if (!(this.activity.injected)) {
            this.activity.injected = true;
            ((ExerciseStatisticEntryPoint) this.activity.f()).inject((ExerciseStatisticActivity) this.activity);
        }
    }
}
