package app.ipc;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

/**
 * Holds the task that zza completes (in the library that field sits in the stub's one subclass,
 * which is not public, so it is kept here).
 */
public abstract class LocationStatusCallbackStub extends zzb {
    public final TaskCompletionSource<Location> callback;

    public LocationStatusCallbackStub(TaskCompletionSource<Location> callback) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
        this.callback = callback;
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel parcel1, int flags) {
        if (code == 1) {
            // Status is read before Location, so the sender must write them in this order.
            Status status = (Status) zzc.zza(parcel, Status.CREATOR);
            Location location = (Location) zzc.zza(parcel, Location.CREATOR);
            zzc.zzd(parcel);
            TaskUtil.setResultOrApiException(status, location, this.callback);

            return true;
        }
        // Codes other than 1 are reported as not handled.
        return false;
    }
}
