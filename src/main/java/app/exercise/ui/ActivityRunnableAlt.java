/*
 * Runnable that holds a FreeExerciseStartOutdoorFragment and, when run, hands it to the static
 * FreeExerciseStartOutdoorFragment.startExercise; kind is kept and switched on, yet case 0 and the
 * default branch make the identical call.
 */
package app.exercise.ui;

public final class ActivityRunnableAlt implements Runnable {
    public final int kind;
    public final FreeExerciseStartOutdoorFragment fragment;

    public ActivityRunnableAlt(FreeExerciseStartOutdoorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FreeExerciseStartOutdoorFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                FreeExerciseStartOutdoorFragment.startExercise(fragment);
                return;
            default:
                FreeExerciseStartOutdoorFragment.startExercise(fragment);
                return;
        }
    }
}
