/*
 * Runs the FAILED scan state's work as a coroutine body for PairingActivity: each start gets a
 * fresh instance holding the activity and the scan state, and its single step hands both to
 * ScanStateCoroutine.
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

/**
 * The FAILED state: shows the list, the connection error, and scans again (ScanStateCoroutine).
 */
@DebugMetadata(c = "com.norvalia.repace.features.pairing.PairingActivity$handleScanState$5", f = "PairingActivity.kt", l = {}, m = "invokeSuspend")
public final class HandleScanState5 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BluetoothDevicesState $scanState;
    public final PairingActivity this$0;

    public HandleScanState5(PairingActivity pairingActivity, BluetoothDevicesState bluetoothDevicesState, Continuation<? super HandleScanState5> continuation) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, (Continuation) continuation);
        this.this$0 = pairingActivity;
        this.$scanState = bluetoothDevicesState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run's continuation state apart.
        return (Continuation) new HandleScanState5(this.this$0, this.$scanState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HandleScanState5) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine is resumed with a failure, so ScanStateCoroutine runs only
        // on a normal resume.
        ResultKt.throwOnFailure(obj);
        // No suspension point follows, so the body finishes at its first resume and returns Unit.
        new ScanStateCoroutine(this.this$0, this.$scanState).invoke();
        return Unit.INSTANCE;
    }
}
