/*
 * Posts TestPhase.REST_TEST_PREPARE on the view model's mutableTestState through
 * LiveDataExtensions.setEvent and returns Unit. invoke gets a fresh instance from create, bound to
 * the same view model, and runs its body directly. Nothing in it suspends, so the event is set
 * before invoke returns.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import app.util.LiveDataExtensions;
import state.TestPhase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioViewModel$navigateRestTest$1", f = "DorriLioViewModel.kt", l = {}, m = "invokeSuspend")
public final class RestTestNavigation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DorriLioViewModel viewModel;

    public RestTestNavigation(DorriLioViewModel dorriLioViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dorriLioViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a new job carrying only the view model; the receiver argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new RestTestNavigation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RestTestNavigation) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LiveDataExtensions.setEvent(this.viewModel.mutableTestState, TestPhase.REST_TEST_PREPARE);
        return Unit.INSTANCE;
    }
}
