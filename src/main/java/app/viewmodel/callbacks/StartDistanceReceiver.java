/*
 * Posts, as an event on the view model's mutableElapsed, the sum of the view model's
 * accumulatedTime and the runningDistance given at construction. invoke gets a fresh instance from
 * create carrying both the view model and runningDistance, and runs its body directly without
 * suspending.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import app.util.LiveDataExtensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioViewModel$receiveStartDistance$1", f = "DorriLioViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartDistanceReceiver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DorriLioViewModel viewModel;
    public final double runningDistance;

    public StartDistanceReceiver(DorriLioViewModel dorriLioViewModel, double d, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dorriLioViewModel;
        this.runningDistance = d;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // runningDistance is copied into the new job because invoke runs the copy, not this
        // instance.
        return (Continuation<Unit>) (Continuation) new StartDistanceReceiver(this.viewModel, this.runningDistance, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((StartDistanceReceiver) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // accumulatedTime is read when the body runs. With accumulatedTime 120.0 and
        // runningDistance 35.5, the event holds 155.5.
        LiveDataExtensions.setEvent(this.viewModel.mutableElapsed, new Double(this.viewModel.accumulatedTime + this.runningDistance));
        return Unit.INSTANCE;
    }
}
