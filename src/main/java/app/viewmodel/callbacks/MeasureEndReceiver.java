/*
 * Posts MeasureState.MEASURE_END on the view model's mutableStage through
 * LiveDataExtensions.setEvent and returns Unit. invoke gets a fresh instance from create, bound to
 * the same view model, and runs its body directly. The body never suspends, so the event is set
 * before invoke returns.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import app.util.LiveDataExtensions;
import com.norvalia.repace.viewModel.base.MeasureState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioViewModel$receiveMeasureEndResult$1", f = "DorriLioViewModel.kt", l = {}, m = "invokeSuspend")
public final class MeasureEndReceiver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DorriLioViewModel viewModel;

    public MeasureEndReceiver(DorriLioViewModel dorriLioViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dorriLioViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the view model is carried into the new job; the receiver argument is ignored.
        return (Continuation<Unit>) (Continuation) new MeasureEndReceiver(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MeasureEndReceiver) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Only the stage is changed here; mutableTestState is not touched.
        LiveDataExtensions.setEvent(this.viewModel.mutableStage, MeasureState.MEASURE_END);
        return Unit.INSTANCE;
    }
}
