package app.ipc;

import android.location.Location;
import android.os.Parcel;

import binderstub.RemoteStub;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

/**
 * Only LocationStatusCallbackWrapper may extend this, because handleTransaction casts this to it.
 */
public abstract class LocationStatusCallbackStub extends RemoteStub {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 3);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel parcel1, int flags) {
        if (code == 1) {
            // Status is read before Location, so the sender must write them in this order.
            Status status = (Status) SyncJob.readParcelable(parcel, Status.CREATOR);
            Location location = (Location) SyncJob.readParcelable(parcel, Location.CREATOR);
            SyncJob.finishRead(parcel);
            TaskUtil.setResultOrApiException(status, location, ((LocationStatusCallbackWrapper)this).callback);

            return true;
        }
        // Codes other than 1 are reported as not handled.
        return false;
    }
}
