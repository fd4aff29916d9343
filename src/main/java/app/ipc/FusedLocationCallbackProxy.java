package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.location.zza;

// Implements IInterface, the supertype of the library's IFusedLocationProviderCallback (zzr), whose
// two calls this copy does not carry.
public final class FusedLocationCallbackProxy extends zza implements IInterface {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        // This descriptor must match the one FusedLocationCallbackStub registers on the receiving
        // side.
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
