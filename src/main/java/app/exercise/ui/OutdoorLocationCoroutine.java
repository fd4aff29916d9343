/*
 * Coroutine body that copies a location pair into its FreeExerciseStartOutdoorFragment: the first
 * value becomes currentSpeed, the second distanceMeters, and updateSpeed and updateDistance are
 * then called with those fields. It has no suspension point, so it runs straight through.
 */
package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.norvalia.repace.features.exercise.FreeExerciseStartOutdoorFragment$handleLocationUpdated$1", f = "FreeExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class OutdoorLocationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
	public final kotlin.Pair<Double, Double> location;
	public final FreeExerciseStartOutdoorFragment owner;

	public OutdoorLocationCoroutine(FreeExerciseStartOutdoorFragment freeExerciseStartOutdoorFragment, kotlin.Pair<Double, Double> pair, kotlin.coroutines.Continuation<? super OutdoorLocationCoroutine> continuation) {
		super(2, (kotlin.coroutines.Continuation) continuation);
		this.owner = freeExerciseStartOutdoorFragment;
		this.location = pair;
	}

	@Override
	public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
		// Builds a new instance with the same fragment and pair, bound to the given continuation.
		return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new OutdoorLocationCoroutine(this.owner, this.location, (kotlin.coroutines.Continuation) continuation);
	}

	@Override
	public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		return ((OutdoorLocationCoroutine) (Object) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows if the resume value is a failed Result, before any fragment state changes.
		kotlin.ResultKt.throwOnFailure(obj);
		// Both fields are written before either update call, so both updates see the new pair; a
		// null element would fail on unboxing.
		this.owner.currentSpeed = ((Number) this.location.getFirst()).doubleValue();
		this.owner.distanceMeters = ((Number) this.location.getSecond()).doubleValue();
		this.owner.updateSpeed(this.owner.currentSpeed);
		this.owner.updateDistance(this.owner.distanceMeters);
		return kotlin.Unit.INSTANCE;
	}
}
