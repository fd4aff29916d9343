package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@vf.e(c = "com.norvalia.repace.features.exercise.RxExerciseStartOutdoorFragment$onTimerTick$1", f = "RxExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class OutdoorTimerTickCoroutine extends vf.i implements ag.p_2 {
	public final long elapsedMillis;
	public final RxExerciseStartOutdoorFragment owner;

	public OutdoorTimerTickCoroutine(RxExerciseStartOutdoorFragment rxExerciseStartOutdoorFragment, long elapsedMillis, tf.d_2<? super OutdoorTimerTickCoroutine> continuation) {
		super(2, (tf.d_2) continuation);
		this.owner = rxExerciseStartOutdoorFragment;
		this.elapsedMillis = elapsedMillis;
	}

	@Override
	public final tf.d_2<qf.n_2> a(Object obj, tf.d_2<?> continuation) {
		return (tf.d_2<qf.n_2>) (tf.d_2) new OutdoorTimerTickCoroutine(this.owner, this.elapsedMillis, (tf.d_2) continuation);
	}

	@Override
	public final Object v(Object scope, Object continuation) {
		return ((OutdoorTimerTickCoroutine) (Object) a((CoroutineScope) scope, (tf.d_2) continuation)).l(qf.n_2.a);
	}

	@Override
	public final Object l(Object obj) {
		g9.a_2.f0(obj);
		// The tick value is stored before the checks below, so they test this tick.
		this.owner.startTimeMillis = this.elapsedMillis;
		// Pauses only from two minutes on and only on whole-minute ticks: 120000 and 180000 pause,
		// while 60000 and 150000 do not.
		if (this.owner.getElapsedMillis() >= 120000 && this.owner.getElapsedMillis() % 60000 == 0) {
			this.owner.getViewModel().pauseTimer();
		}
		this.owner.getViewModel().updateElapsedTime(this.owner.getElapsedMillis());
		// Pace per minute is lastPace divided by elapsed minutes: 10 over 300 s gives 10 / 5 = 2.
		// At zero seconds the divisor is 0.0.
		this.owner.getViewModel().updatePace(g9.a_2.a0(this.owner.lastPace / (((double) this.owner.getElapsedSeconds()) / ((double) 60))), (int) this.owner.getElapsedSeconds());
		RxExerciseStartOutdoorFragment fragment = this.owner;
		if (fragment.startTimeMillis != this.owner.getSessionDuration()) {
			RxExerciseStartOutdoorFragment current = this.owner;
			// A tick of 0 also passes, because 0 % 60000 == 0. The marker takes currentPhase
			// before it is incremented.
			if (current.startTimeMillis % ((long) 60000) == 0) {
				current.getViewModel().addPhaseMarker(this.owner.currentPhase);
				this.owner.currentPhase++;
				this.owner.minuteCount++;
			}
		}
		this.owner.updateProgress();
		this.owner.updateTimerView();
		return qf.n_2.a;
	}
}
