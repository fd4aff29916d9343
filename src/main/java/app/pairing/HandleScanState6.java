/*
 * Coroutine body that shows the scan state's devices with connecting blocked and then runs
 * DevicePairedCoroutine, without starting a scan. invoke creates a copy bound to the same activity
 * and state and runs invokeSuspend with Unit, which runs straight through with no suspension.
 * Unlike HandleScanState4 it leaves launchedFromIntent untouched; otherwise the order matches:
 * setDevices, connectDisabled, clearConnecting, setListVisibility, then the paired step.
 */
package app.pairing;

import app.viewmodel.callbacks.BluetoothDevicesState;
import com.norvalia.repace.features.pairing.PairingActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.features.pairing.PairingActivity$handleScanState$6", f = "PairingActivity.kt", l = {}, m = "invokeSuspend")
public final class HandleScanState6 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BluetoothDevicesState $scanState;
    public final PairingActivity this$0;

    public HandleScanState6(PairingActivity pairingActivity, BluetoothDevicesState bluetoothDevicesState, Continuation<? super HandleScanState6> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pairingActivity;
        this.$scanState = bluetoothDevicesState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleScanState6(this.this$0, this.$scanState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HandleScanState6) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the resumed value is rethrown before any screen change.
        ResultKt.throwOnFailure(obj);
        // The adapter's list is replaced from the state before the connect flags change.
        this.this$0.scanResultAdapter.setDevices(this.$scanState.devices);
        // Forced to true, ignoring the state's pending flag.
        this.this$0.scanResultAdapter.connectDisabled = true;
        this.this$0.scanResultAdapter.clearConnecting();
        // Runs before the paired step, with the count boxed; an empty list passes 0.
        PairingActivity.setListVisibility(this.this$0, new Integer(this.$scanState.devices.size()));
        // Shows the paired state and opens the update screen.
        new DevicePairedCoroutine(this.this$0).invoke();
        return Unit.INSTANCE;
    }
}
