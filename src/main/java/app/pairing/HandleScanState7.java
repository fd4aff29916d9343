/*
 * Coroutine body that shows the scan state's devices with connecting allowed and then starts a new
 * scan. invoke builds a copy bound to the same activity and state and runs invokeSuspend with
 * Unit, which completes without suspending. It matches HandleScanState1 except for the
 * connectDisabled value. The steps run in order: setDevices, connectDisabled, clearConnecting,
 * setListVisibility, startScan.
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

@DebugMetadata(c = "com.norvalia.repace.features.pairing.PairingActivity$handleScanState$7", f = "PairingActivity.kt", l = {}, m = "invokeSuspend")
public final class HandleScanState7 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BluetoothDevicesState $scanState;
    public final PairingActivity this$0;

    public HandleScanState7(PairingActivity pairingActivity, BluetoothDevicesState bluetoothDevicesState, Continuation<? super HandleScanState7> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pairingActivity;
        this.$scanState = bluetoothDevicesState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleScanState7(this.this$0, this.$scanState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HandleScanState7) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure in the resumed value before the list is touched.
        ResultKt.throwOnFailure(obj);
        this.this$0.scanResultAdapter.setDevices(this.$scanState.devices);
        // Forced to false, so the state's pending flag is ignored here.
        this.this$0.scanResultAdapter.connectDisabled = false;
        this.this$0.scanResultAdapter.clearConnecting();
        // The device count is boxed; two devices pass 2.
        PairingActivity.setListVisibility(this.this$0, new Integer(this.$scanState.devices.size()));
        // Runs last, after the list reflects the state just applied.
        PairingActivity.startScan(this.this$0);
        return Unit.INSTANCE;
    }
}
