/*
 * Runnable that holds a FreeExerciseFragment and, when run, passes it to
 * FreeExerciseFragment.requestPrescription; kind is stored and switched on, but case 0 and the
 * default branch make that same call.
 */
package app.exercise.ui;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final FreeExerciseFragment fragment;

    public ActivityRunnable(FreeExerciseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FreeExerciseFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                FreeExerciseFragment.requestPrescription(fragment);
                return;
            default:
                FreeExerciseFragment.requestPrescription(fragment);
                return;
        }
    }
}
