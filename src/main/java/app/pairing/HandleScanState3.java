/*
 * Coroutine body that shows one Bluetooth scan state in the pairing list and leaves scanning
 * alone. invoke creates a copy bound to the same activity and state and runs invokeSuspend with
 * Unit, which completes without suspending. The steps run in order: setDevices with the state's
 * list, connectDisabled taken from pending, clearConnecting, then setListVisibility with the list
 * size.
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

@DebugMetadata(c = "com.norvalia.repace.features.pairing.PairingActivity$handleScanState$3", f = "PairingActivity.kt", l = {}, m = "invokeSuspend")
public final class HandleScanState3 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BluetoothDevicesState $scanState;
    public final PairingActivity this$0;

    public HandleScanState3(PairingActivity pairingActivity, BluetoothDevicesState bluetoothDevicesState, Continuation<? super HandleScanState3> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pairingActivity;
        this.$scanState = bluetoothDevicesState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new HandleScanState3(this.this$0, this.$scanState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HandleScanState3) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any failure in the resumed value is rethrown here, so a failed resume changes nothing on
        // screen.
        ResultKt.throwOnFailure(obj);
        this.this$0.scanResultAdapter.setDevices(this.$scanState.devices);
        // When pending is true the adapter gets connectDisabled true, otherwise false.
        this.this$0.scanResultAdapter.connectDisabled = this.$scanState.pending;
        this.this$0.scanResultAdapter.clearConnecting();
        // The size is boxed before the call; an empty list gives 0.
        PairingActivity.setListVisibility(this.this$0, new Integer(this.$scanState.devices.size()));
        return Unit.INSTANCE;
    }
}
