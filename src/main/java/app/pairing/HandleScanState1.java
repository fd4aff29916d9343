/*
 * Coroutine body that applies one Bluetooth scan state to the pairing screen and then starts a new
 * scan. create copies the activity and the captured state into a fresh instance for a new
 * continuation. invoke builds that instance and runs invokeSuspend with Unit, and invokeSuspend
 * runs to the end without suspending. The steps run in this order: replace the adapter's devices,
 * set connectDisabled, call clearConnecting, size the list from the device count, then call
 * startScan.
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

@DebugMetadata(c = "com.norvalia.repace.features.pairing.PairingActivity$handleScanState$1", f = "PairingActivity.kt", l = {}, m = "invokeSuspend")
public final class HandleScanState1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BluetoothDevicesState $scanState;
    public final PairingActivity this$0;

    public HandleScanState1(PairingActivity pairingActivity, BluetoothDevicesState bluetoothDevicesState, Continuation<? super HandleScanState1> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pairingActivity;
        this.$scanState = bluetoothDevicesState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleScanState1(this.this$0, this.$scanState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HandleScanState1) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumed with holds a failure; with no suspension point, this is
        // the only result check.
        ResultKt.throwOnFailure(obj);
        this.this$0.scanResultAdapter.setDevices(this.$scanState.devices);
        // Taken from the state's pending flag here, unlike HandleScanState4 and HandleScanState6,
        // which force it to true.
        this.this$0.scanResultAdapter.connectDisabled = this.$scanState.pending;
        this.this$0.scanResultAdapter.clearConnecting();
        // The count is passed boxed; an empty device list gives 0.
        PairingActivity.setListVisibility(this.this$0, new Integer(this.$scanState.devices.size()));
        PairingActivity.startScan(this.this$0);
        return Unit.INSTANCE;
    }
}
