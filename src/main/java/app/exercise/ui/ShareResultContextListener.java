/*
 * Context-available callback that injects its ShareResultActivityBase once, by casting the
 * activity's component to ShareResultEntryPoint.
 */
package app.exercise.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvalia.repace.features.exercise.RxExerciseShareResultActivity;

public final class ShareResultContextListener implements OnContextAvailableListener {

    public final ShareResultActivityBase activity;

    public ShareResultContextListener(ShareResultActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ShareResultActivityBase activity = this.activity;
        // The flag lives on the activity, so any later callback for the same activity skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ShareResultEntryPoint) activity.generatedComponent()).injectShareResult((RxExerciseShareResultActivity) activity);
        }
    }

}
