package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@vf.e(c = "com.norvalia.repace.features.exercise.FreeExerciseStartTreadmillFragment$handleMeasureState$2", f = "FreeExerciseStartTreadmillFragment.kt", l = {}, m = "invokeSuspend")
public final class TreadmillMeasureCoroutine extends vf.i implements ag.p_2 {
	public final FreeExerciseFragment owner;

	public TreadmillMeasureCoroutine(FreeExerciseFragment freeExerciseFragment, tf.d_2<? super TreadmillMeasureCoroutine> continuation) {
		super(2, (tf.d_2) continuation);
		this.owner = freeExerciseFragment;
	}

	@Override
	public final tf.d_2<qf.n_2> a(Object obj, tf.d_2<?> continuation) {
		// Builds a fresh copy bound to the new continuation, so each launch keeps its own state.
		return (tf.d_2<qf.n_2>) (tf.d_2) new TreadmillMeasureCoroutine(this.owner, (tf.d_2) continuation);
	}

	@Override
	public final Object v(Object scope, Object continuation) {
		return ((TreadmillMeasureCoroutine) (Object) a((CoroutineScope) scope, (tf.d_2) continuation)).l(qf.n_2.a);
	}

	@Override
	public final Object l(Object obj) {
		// l has no suspension points and runs to completion in one call. It returns unit after the
		// completion message is shown.
		g9.a_2.f0(obj);
		this.owner.showCompletionMessage();
		return qf.n_2.a;
	}
}
