package app.exercise.ui;

import com.norvalia.repace.features.exercise.RxExerciseShareResultActivity;

public final class ShareResultContextListener implements c.b_2 {

    public final ShareResultActivityBase activity;

    public ShareResultContextListener(ShareResultActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        ShareResultActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ShareResultEntryPoint) activity.f()).injectShareResult((RxExerciseShareResultActivity) activity);
        }
    }

}
