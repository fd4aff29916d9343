/*
 * Replaces the contents of the pairing view model's devices collection with the given
 * BluetoothDeviceModel list and returns the Boolean from addAll. The list is held by reference,
 * not copied, so its contents at the time the body runs are what get added. invoke runs a fresh
 * copy from create straight through without suspending.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.BluetoothDeviceModel;
import com.norvalia.repace.viewModel.PairingViewModel;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.PairingViewModel$submitList$2", f = "PairingViewModel.kt", l = {}, m = "invokeSuspend")
public final class SubmitDeviceListJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final PairingViewModel viewModel;
    public final List<BluetoothDeviceModel> devices;

    public SubmitDeviceListJob(PairingViewModel pairingViewModel, List<BluetoothDeviceModel> list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = pairingViewModel;
        this.devices = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SubmitDeviceListJob(this.viewModel, this.devices, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        return ((SubmitDeviceListJob) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PairingViewModel pairingViewModel = this.viewModel;
        // Clearing first makes the call a replacement rather than an append. Running it twice with
        // the same list leaves one copy of each device, not two.
        pairingViewModel.devices.clear();
        // Under the Collection contract, addAll returns false when nothing is added, so an empty
        // list leaves devices empty and yields false.
        return pairingViewModel.devices.addAll(this.devices);
    }
}
