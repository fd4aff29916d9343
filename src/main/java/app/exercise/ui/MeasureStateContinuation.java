/*
 * Suspend lambda body that rethrows a failed result and otherwise calls announceCompletion on the
 * bound fragment, ending with Unit. create copies it for a new continuation, keeping the same
 * fragment, and invoke runs such a copy at once. The body contains no suspension point, so each
 * run finishes in one pass.
 */
package app.exercise.ui;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import measure.MeasureType;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.norvalia.repace.features.exercise.FreeExerciseStartOutdoorFragment$handleMeasureState$2",
        f = "FreeExerciseStartOutdoorFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MeasureStateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FreeExerciseStartOutdoorFragment fragment;

    public MeasureStateContinuation(FreeExerciseStartOutdoorFragment fragment, kotlin.coroutines.Continuation<? super MeasureStateContinuation> completion) {
        // 2 is the lambda's arity: a scope and a continuation.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if result holds a failure. invoke passes Unit, which always gets through.
        kotlin.ResultKt.throwOnFailure(result);
        List<MeasureType> measureTypes = FreeExerciseStartOutdoorFragment.MEASURE_TYPES;
        this.fragment.announceCompletion();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new MeasureStateContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body at once with Unit.
        return ((MeasureStateContinuation) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
