package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@vf.e(c = "com.norvalia.repace.features.exercise.FreeExerciseStartOutdoorFragment$handleLocationUpdated$1", f = "FreeExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class OutdoorLocationCoroutine extends vf.i implements ag.p_2 {
	public final qf.f_2<Double, Double> location;
	public final FreeExerciseStartOutdoorFragment owner;

	public OutdoorLocationCoroutine(FreeExerciseStartOutdoorFragment freeExerciseStartOutdoorFragment, qf.f_2<Double, Double> pair, tf.d_2<? super OutdoorLocationCoroutine> continuation) {
		super(2, (tf.d_2) continuation);
		this.owner = freeExerciseStartOutdoorFragment;
		this.location = pair;
	}

	@Override
	public final tf.d_2<qf.n_2> a(Object obj, tf.d_2<?> continuation) {
		// Builds a fresh copy that keeps the same pair, bound to the new continuation.
		return (tf.d_2<qf.n_2>) (tf.d_2) new OutdoorLocationCoroutine(this.owner, this.location, (tf.d_2) continuation);
	}

	@Override
	public final Object v(Object scope, Object continuation) {
		return ((OutdoorLocationCoroutine) (Object) a((CoroutineScope) scope, (tf.d_2) continuation)).l(qf.n_2.a);
	}

	@Override
	public final Object l(Object obj) {
		g9.a_2.f0(obj);
		// s goes to currentSpeed and t to distanceMeters. A null in either slot throws
		// NullPointerException on unboxing.
		this.owner.currentSpeed = ((Number) this.location.s).doubleValue();
		this.owner.distanceMeters = ((Number) this.location.t).doubleValue();
		// Both fields are set before either call, so both calls see the new pair.
		this.owner.announceCompletion(this.owner.currentSpeed);
		this.owner.updateDistance(this.owner.distanceMeters);
		return qf.n_2.a;
	}
}
