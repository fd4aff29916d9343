/*
 * Coroutine body that carries a DeviceUpdateFragment and a float and, when run, passes that float
 * to the fragment's updateProgress. invoke clones it through create with the same fragment and
 * value and then runs it with Unit. It has no suspension points, so it finishes in one pass.
 */
package app.ixrotia;

import com.norvalia.repace.features.update.DeviceUpdateFragment;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.features.update.DeviceUpdateFragment$handleDeviceStatus$2", f = "DeviceUpdateFragment.kt", l = {}, m = "invokeSuspend")
public final class DeviceStatusSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeviceUpdateFragment $fragment;
    // Captured at construction and copied unchanged into each clone that create makes.
    public final float $value;

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((DeviceStatusSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeviceStatusSuspendLambda(this.$fragment, this.$value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure the coroutine was resumed with before the fragment is touched.
        ResultKt.throwOnFailure(obj);
        int i = DeviceUpdateFragment.DEFAULT_INDEX;
        this.$fragment.updateProgress(this.$value);
        return Unit.INSTANCE;
    }

    public DeviceStatusSuspendLambda(DeviceUpdateFragment fragment, float f, Continuation continuation) {
        super(2, continuation);
        this.$fragment = fragment;
        this.$value = f;
    }
}
