package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@vf.e(
        c = "com.norvalia.repace.features.exercise.FreeExerciseStartTreadmillFragment$onTimerTick$1",
        f = "FreeExerciseStartTreadmillFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TimerTickContinuation extends vf.i implements ag.p_2 {
    // Stored into fragment.durationSeconds unchanged, so that field holds milliseconds.
    public final long elapsedMillis;
    public final FreeExerciseFragment fragment;

    public TimerTickContinuation(FreeExerciseFragment fragment, long elapsedMillis, tf.d_2<? super TimerTickContinuation> completion) {
        super(2, (tf.d_2) completion);
        this.fragment = fragment;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final Object l(Object result) {
        g9.a_2.f0(result);
        FreeExerciseFragment target = this.fragment;
        target.durationSeconds = this.elapsedMillis;
        target.getViewModel().updateElapsedTime(this.fragment.durationSeconds);
        // once per full minute of elapsed time
        if (this.elapsedMillis != 0L && this.fragment.durationSeconds % (long)60000 == 0L) {
            target = this.fragment;
            target.targetLevel = (int)(target.durationSeconds / (long)60000);
            // Receives currentStep before the increment below.
            this.fragment.getViewModel().onMinuteElapsed(this.fragment.currentStep);
            target = this.fragment;
            ++target.currentStep;
        }

        // The display refreshes before the next tick is scheduled.
        this.fragment.refreshDisplay();
        this.fragment.scheduleNextTick();
        return qf.n_2.a;
    }

    @Override
    public final tf.d_2<qf.n_2> a(Object value, tf.d_2<?> completion) {
        return (tf.d_2) (new TimerTickContinuation(this.fragment, this.elapsedMillis, (tf.d_2) completion));
    }

    @Override
    public final Object v(Object scope, Object completion) {
        return ((TimerTickContinuation) (Object) this.a((CoroutineScope) scope, (tf.d_2) completion)).l(qf.n_2.a);
    }
}
