/*
 * Coroutine body that, when run, asks its FreeExerciseFragment to show the completion message; it
 * has no suspension point, so it finishes in a single invokeSuspend call.
 */
package app.exercise.ui;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.norvalia.repace.features.exercise.FreeExerciseStartTreadmillFragment$handleMeasureState$2", f = "FreeExerciseStartTreadmillFragment.kt", l = {}, m = "invokeSuspend")
public final class TreadmillMeasureCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
	public final FreeExerciseFragment owner;

	public TreadmillMeasureCoroutine(FreeExerciseFragment freeExerciseFragment, kotlin.coroutines.Continuation<? super TreadmillMeasureCoroutine> continuation) {
		super(2, (kotlin.coroutines.Continuation) continuation);
		this.owner = freeExerciseFragment;
	}

	@Override
	public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
		// Each create call returns a new instance holding the same fragment, bound to the given
		// continuation.
		return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new TreadmillMeasureCoroutine(this.owner, (kotlin.coroutines.Continuation) continuation);
	}

	@Override
	public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		// invoke builds a fresh instance and runs its body at once with Unit as the resume value.
		return ((TreadmillMeasureCoroutine) (Object) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// A failed Result passed in is rethrown here, so showCompletionMessage is not reached.
		kotlin.ResultKt.throwOnFailure(obj);
		this.owner.showCompletionMessage();
		return kotlin.Unit.INSTANCE;
	}
}
