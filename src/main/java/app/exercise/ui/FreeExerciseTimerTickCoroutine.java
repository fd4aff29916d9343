/*
 * Coroutine body run on each timer tick of FreeExerciseStartOutdoorFragment. It records the tick
 * as elapsed time and shows it. Once at least one whole second has passed, it also shows a
 * per-minute rate. On exact minute boundaries it records the minute count and marks the status
 * view. It ends by refreshing the fragment's summary and view. It never suspends, and create and
 * invoke start a fresh copy bound to the same fragment and tick.
 */
package app.exercise.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.math.MathKt;
import java.util.concurrent.TimeUnit;

@DebugMetadata(c = "com.norvalia.repace.features.exercise.FreeExerciseStartOutdoorFragment$onTimerTick$1", f = "FreeExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class FreeExerciseTimerTickCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FreeExerciseStartOutdoorFragment fragment;
    public final long tickMillis;

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws straight away if the coroutine resumed with a failed result, before any fragment
        // state changes.
        ResultKt.throwOnFailure(result);
        FreeExerciseStartOutdoorFragment fragment = this.fragment;
        long tickMillis = this.tickMillis;
        fragment.elapsedMillis = tickMillis;
        fragment.getStatusView().setElapsedTime(fragment.elapsedMillis);
        // toSeconds truncates, so ticks under 1000 ms give 0 and are skipped, which avoids
        // dividing by zero.
        if (TimeUnit.MILLISECONDS.toSeconds(fragment.elapsedMillis) > 0L) {
            // Rate is total divided by elapsed minutes, rounded; for accumulatedTotal 150 at
            // 90,000 ms, 90 s gives 1.5 minutes and a rate of 100, passed with 90 seconds.
            fragment.getStatusView().setPerMinuteRate(MathKt.roundToInt(fragment.accumulatedTotal / ((double) TimeUnit.MILLISECONDS.toSeconds(fragment.elapsedMillis) / 60)), (int) TimeUnit.MILLISECONDS.toSeconds(fragment.elapsedMillis));
        }
        // Every full minute of elapsed time
        if (tickMillis != 0L && tickMillis % 60000L == 0L) {
            // Only ticks landing exactly on a multiple of 60,000 count; 120,000 gives
            // elapsedMinutes 2, while 120,001 is skipped.
            fragment.elapsedMinutes = (int) (tickMillis / 60000L);
            // markMinute receives minuteCount before the increment, so each minute is marked with
            // the count as it stood.
            fragment.getStatusView().markMinute(fragment.minuteCount);
            fragment.minuteCount++;
        }
        // Summary and view are refreshed on every tick, whether or not the rate or minute branches
        // ran.
        fragment.updateSummary();
        fragment.refreshView();
        return Unit.INSTANCE;
    }

    public FreeExerciseTimerTickCoroutine(FreeExerciseStartOutdoorFragment fragment, long tickMillis, Continuation<? super FreeExerciseTimerTickCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.tickMillis = tickMillis;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; the copy reuses the captured fragment and tick with the
        // new completion.
        return (Continuation<Unit>) (Continuation) new FreeExerciseTimerTickCoroutine(this.fragment, this.tickMillis, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Builds a fresh instance for the scope and completion and runs its body with Unit as the
        // result.
        return ((FreeExerciseTimerTickCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
