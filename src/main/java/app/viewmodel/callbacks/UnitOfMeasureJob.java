/*
 * Returns the unit system stored in AppPreferences as the coroutine's result. It captures no
 * state, so every instance gives the same answer for the same stored preference.
 */
package app.viewmodel.callbacks;

import database.AppPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.StatisticByViewModel$getGetExerciseStatistic$unitOfMeasure$1", f = "StatisticByViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnitOfMeasureJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {

    public UnitOfMeasureJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnitOfMeasureJob(continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        // Builds the new instance directly rather than through create; with no captured state,
        // both routes give an equal job.
        return new UnitOfMeasureJob(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The preference is read each time the body runs, so a change made between launches shows
        // up in the next result.
        return AppPreferences.getUnitSystem();
    }
}
