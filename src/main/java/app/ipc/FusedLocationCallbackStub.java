/*
 * Receives the remote fused-location callback over Binder and forwards it to the task and listener
 * held by TaskCallbackStub. Transaction code 1 carries a zzl status that completes the task, and
 * code 2 carries no data and calls the payload listener. For both codes, the type field set at
 * construction decides what is done with the payload.
 */
package app.ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.internal.location.zzl;

/**
 * Only TaskCallbackStub may extend this, because zza casts this to it and would throw
 * ClassCastException otherwise. The library's IFusedLocationProviderCallback interface (zzr) is
 * not implemented: its two callbacks are handled inline in zza, as in this copy.
 */
public abstract class FusedLocationCallbackStub extends zzb implements IInterface {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        if (code == 1) {
            zzl parcelableResult = (zzl) zzc.zza(parcel, zzl.CREATOR);
            zzc.zzd(parcel);
            
            // Only type 0 passes the payload as the task's result, so a successful status resolves
            // the task with, for example, the Boolean from TaskCallbackStub's second constructor.
            // Other types resolve with null.
            switch (((TaskCallbackStub)this).type) {
                case 0:
                    TaskUtil.setResultOrApiException(parcelableResult.getStatus(), ((TaskCallbackStub)this).payload, ((TaskCallbackStub)this).taskSource);
                    break;

                case 1:
                    TaskUtil.setResultOrApiException(parcelableResult.getStatus(), null, ((TaskCallbackStub)this).taskSource);
                    break;

                default:
                    TaskUtil.setResultOrApiException(parcelableResult.getStatus(), null, ((TaskCallbackStub)this).taskSource);
                    break;
            }
            
            return true;
        } else if (code == 2) {
            // Type 0 payloads are results, not listeners, so code 2 does nothing for them.
            switch (((TaskCallbackStub)this).type) {
                case 0:
                    break;
                case 1:
                    ((com.google.android.gms.location.zzz)((TaskCallbackStub)this).payload).zze();
                    break;
                // Any type other than 0 or 1 expects a zzw payload, and a different payload type
                // throws ClassCastException here.
                default:
                    ((com.google.android.gms.location.zzw)((TaskCallbackStub)this).payload).zzf();
                    break;
            }
            return true;
        } else {
            return false;
        }
    }
}
