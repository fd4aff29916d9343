/*
 * Suspend lambda run for one timer tick of a FreeExerciseFragment. It writes the captured
 * elapsedMillis into the fragment, reports it to the view model, and advances the step on exact
 * minute boundaries. It then refreshes the display and schedules the next tick, so each completed
 * tick queues its successor.
 */
package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.norvalia.repace.features.exercise.FreeExerciseStartTreadmillFragment$onTimerTick$1",
        f = "FreeExerciseStartTreadmillFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TimerTickContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
    // Fixed at construction and copied by create. It is written unchanged into the fragment's
    // durationSeconds.
    public final long elapsedMillis;
    public final FreeExerciseFragment fragment;

    public TimerTickContinuation(FreeExerciseFragment fragment, long elapsedMillis, kotlin.coroutines.Continuation<? super TimerTickContinuation> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.fragment = fragment;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        FreeExerciseFragment target = this.fragment;
        // From here on the fragment's durationSeconds holds the same value as elapsedMillis.
        target.durationSeconds = this.elapsedMillis;
        target.getViewModel().updateElapsedTime(this.fragment.durationSeconds);
        // once per full minute of elapsed time
        if (this.elapsedMillis != 0L && this.fragment.durationSeconds % (long)60000 == 0L) {
            target = this.fragment;
            // Example: 180000 % 60000 is 0, so targetLevel becomes 3. A value of 90000 skips this
            // block, and 0 is excluded even though 0 % 60000 is 0.
            target.targetLevel = (int)(target.durationSeconds / (long)60000);
            // onMinuteElapsed receives the step before the increment below, so a fragment at step
            // 2 reports 2 and then moves to 3.
            this.fragment.getViewModel().onMinuteElapsed(this.fragment.currentStep);
            target = this.fragment;
            ++target.currentStep;
        }

        this.fragment.refreshDisplay();
        // Runs last, after the refresh, so the next tick is queued only when this tick's updates
        // finish. A throw earlier in the body means no successor is scheduled.
        this.fragment.scheduleNextTick();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) (new TimerTickContinuation(this.fragment, this.elapsedMillis, (kotlin.coroutines.Continuation) completion));
    }

    @Override
    public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> completion) {
        return ((TimerTickContinuation) (Object) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
