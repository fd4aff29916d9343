/*
 * Coroutine body that saves one score to AppPreferences without suspending. The score is fixed
 * when the lambda is built and create copies it, so every start saves that same value.
 */
package app.viewmodel.callbacks;

import database.AppPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseTestViewModel$saveTotalScore$2", f = "ExerciseTestViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveTotalScoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int score;

    public SaveTotalScoreCoroutine(int i, Continuation<? super SaveTotalScoreCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.score = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveTotalScoreCoroutine(this.score, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SaveTotalScoreCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure resume value is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        AppPreferences.saveTotalScore(this.score);
        return Unit.INSTANCE;
    }
}
