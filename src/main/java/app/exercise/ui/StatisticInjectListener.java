/*
 * Context-available callback that injects a HiltActivityStatistic once: the first call sets the
 * activity's injected flag, casts its generated component to ExerciseStatisticEntryPoint and
 * injects the activity cast to ExerciseStatisticActivity; later calls do nothing.
 */
package app.exercise.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity;

public final class StatisticInjectListener implements OnContextAvailableListener {
    public final HiltActivityStatistic activity;

    public StatisticInjectListener(HiltActivityStatistic hiltActivity) {
        this.activity = hiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!(this.activity.injected)) {
            this.activity.injected = true;
            ((ExerciseStatisticEntryPoint) this.activity.generatedComponent()).inject((ExerciseStatisticActivity) this.activity);
        }
    }
}
