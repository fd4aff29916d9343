/*
 * Posts two events on the view model: MeasureState.MEASURE_GAIN_RESULT on mutableStage and
 * TestPhase.PRE_TEST_GAIN on mutableTestState, then returns Unit. invoke gets a fresh instance
 * from create, bound to the same view model, and runs its body directly. The body never suspends,
 * so both events are set before invoke returns.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import app.util.LiveDataExtensions;
import com.norvalia.repace.viewModel.base.MeasureState;
import state.TestPhase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioViewModel$receiveGainResult$1", f = "DorriLioViewModel.kt", l = {}, m = "invokeSuspend")
public final class GainResultReceiver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DorriLioViewModel viewModel;

    public GainResultReceiver(DorriLioViewModel dorriLioViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dorriLioViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the view model is carried into the new job; the receiver argument is ignored.
        return (Continuation<Unit>) (Continuation) new GainResultReceiver(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((GainResultReceiver) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DorriLioViewModel dorriLioViewModel = this.viewModel;
        LiveDataExtensions.setEvent(dorriLioViewModel.mutableStage, MeasureState.MEASURE_GAIN_RESULT);
        // The stage event is set first and the phase event second, within the same run of the
        // body.
        LiveDataExtensions.setEvent(dorriLioViewModel.mutableTestState, TestPhase.PRE_TEST_GAIN);
        return Unit.INSTANCE;
    }
}
