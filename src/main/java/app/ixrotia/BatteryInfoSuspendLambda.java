/*
 * Coroutine body that holds a DeviceVersionFragment, reads its view model's statusResultView once,
 * and starts ButtonEnabledCoroutine through launchOnIo with that value. invoke builds a fresh copy
 * through create, so each run gets its own continuation, and then runs invokeSuspend with Unit.
 */
package app.ixrotia;

import com.norvalia.repace.features.update.DeviceVersionFragment;

import kotlin.jvm.functions.Function2;
import app.base.BaseFragment;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

/**
 * Reads the current update flag (statusResultView) and hands it to ButtonEnabledCoroutine through launchOnIo.
 */
@DebugMetadata(c = "com.norvalia.repace.features.update.DeviceVersionFragment$handleBatteryInfo$1", f = "DeviceVersionFragment.kt", l = {}, m = "invokeSuspend")
public final class BatteryInfoSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceVersionFragment $fragment;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BatteryInfoSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BatteryInfoSuspendLambda(this.$fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; the body has no suspension points,
        // so this check runs only on entry.
        ResultKt.throwOnFailure(obj);
        DeviceVersionFragment deviceVersionFragment = this.$fragment;
        Boolean bool = deviceVersionFragment.getViewModel().getStatusResultView().getValue();
        // A LiveData with no value yet returns null, which is treated as false; for example,
        // before the first value is posted, ButtonEnabledCoroutine receives false.
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        // The flag is read once here, so later changes to statusResultView need another run of this
        // lambda.
        BaseFragment.launchOnIo(deviceVersionFragment, new ButtonEnabledCoroutine(deviceVersionFragment, bool.booleanValue()));
        return Unit.INSTANCE;
    }

    public BatteryInfoSuspendLambda(DeviceVersionFragment deviceVersionFragment, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.$fragment = deviceVersionFragment;
    }
}
