/*
 * Turns a ResBaseModel response into a ResStatisticModel with
 * MeasureFormats.Formatter.parseResponse and hands the parsed object back as the coroutine's
 * result. The response is fixed when the job is constructed and is copied into each instance that
 * create makes, so every run parses the same model.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.ResBaseModel;
import com.norvalia.repace.model.ResStatisticModel;

import app.format.MeasureFormats;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.StatisticByViewModel$getGetExerciseStatistic$2", f = "StatisticByViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConvertStatisticModelJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final ResBaseModel baseModel;

    public ConvertStatisticModelJob(ResBaseModel resBaseModel, Continuation continuation) {
        super(2, continuation);
        this.baseModel = resBaseModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConvertStatisticModelJob(this.baseModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        // The body runs straight through without suspending, so the parsed value is what invoke
        // returns.
        return ((ConvertStatisticModelJob) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The class token selects the target type that parseResponse produces.
        return MeasureFormats.Formatter.parseResponse(this.baseModel, ResStatisticModel.class);
    }
}
