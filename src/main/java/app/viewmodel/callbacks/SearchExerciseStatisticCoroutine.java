/*
 * Coroutine body with no captured state that returns AppPreferences.getUnitSystem() as its result,
 * read in one step without suspending.
 */
package app.viewmodel.callbacks;

import database.AppPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.viewModel.SearchExerciseResultViewModel$getGetExerciseStatistic$2$unitOfMeasure$1", f = "SearchExerciseResultViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchExerciseStatisticCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public SearchExerciseStatisticCoroutine(Continuation<? super SearchExerciseStatisticCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchExerciseStatisticCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return new SearchExerciseStatisticCoroutine((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure resume value is rethrown before the preference is read.
        ResultKt.throwOnFailure(obj);
        return AppPreferences.getUnitSystem();
    }
}
