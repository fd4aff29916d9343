/*
 * Coroutine body run per timer tick of an RxExerciseStartOutdoorFragment: it stores the tick's
 * elapsedMillis in the fragment, may pause the timer, pushes elapsed time and pace to the view
 * model, adds a phase marker on whole minutes, then calls updateProgress and updateTimerView.
 */
package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.norvalia.repace.features.exercise.RxExerciseStartOutdoorFragment$onTimerTick$1", f = "RxExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class OutdoorTimerTickCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
	public final long elapsedMillis;
	public final RxExerciseStartOutdoorFragment owner;

	public OutdoorTimerTickCoroutine(RxExerciseStartOutdoorFragment rxExerciseStartOutdoorFragment, long elapsedMillis, kotlin.coroutines.Continuation<? super OutdoorTimerTickCoroutine> continuation) {
		super(2, (kotlin.coroutines.Continuation) continuation);
		this.owner = rxExerciseStartOutdoorFragment;
		this.elapsedMillis = elapsedMillis;
	}

	@Override
	public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
		return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new OutdoorTimerTickCoroutine(this.owner, this.elapsedMillis, (kotlin.coroutines.Continuation) continuation);
	}

	@Override
	public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		return ((OutdoorTimerTickCoroutine) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
		this.owner.startTimeMillis = this.elapsedMillis;
		// Pauses only from two minutes on and only on exact minute values: 180000 pauses, while
		// 150000 and 60000 do not.
		if (this.owner.getElapsedMillis() >= 120000 && this.owner.getElapsedMillis() % 60000 == 0) {
			this.owner.getViewModel().pauseTimer();
		}
		this.owner.getViewModel().updateElapsedTime(this.owner.getElapsedMillis());
		// Pace is lastPace divided by elapsed minutes: lastPace 10 at 120 seconds gives 10 / 2 =
		// 5; lastPace 0 at 0 seconds gives NaN, reported as 0 because roundToInt rejects NaN.
		double pace = this.owner.lastPace / (((double) this.owner.getElapsedSeconds()) / ((double) 60));
		this.owner.getViewModel().updatePace(Double.isNaN(pace) ? 0 : kotlin.math.MathKt.roundToInt(pace), (int) this.owner.getElapsedSeconds());
		RxExerciseStartOutdoorFragment fragment = this.owner;
		// A marker is added on each whole minute except the one equal to the session duration: at
		// 60000 with a 300000 duration, currentPhase is marked, then it and minuteCount each go up
		// by one.
		if (fragment.startTimeMillis != this.owner.getSessionDuration()) {
			RxExerciseStartOutdoorFragment current = this.owner;
			if (current.startTimeMillis % ((long) 60000) == 0) {
				current.getViewModel().addPhaseMarker(this.owner.currentPhase);
				this.owner.currentPhase++;
				this.owner.minuteCount++;
			}
		}
		this.owner.updateProgress();
		this.owner.updateTimerView();
		return kotlin.Unit.INSTANCE;
	}
}
