package app.ipc;

import android.os.Parcel;

import binderstub.RemoteStub;
import com.google.android.gms.common.api.internal.TaskUtil;

/**
 * Only TaskCallbackStub may extend this, because handleTransaction casts this to it and would
 * throw ClassCastException otherwise.
 */
public abstract class FusedLocationCallbackStub extends RemoteStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 3);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel parcel2, int flags) {
        // Code 1 carries a StatusResult, and only type 0 forwards payload as the result; other
        // types pass null.
        if (code == 1) {
            StatusResult parcelableResult = (StatusResult) SyncJob.readParcelable(parcel, StatusResult.CREATOR);
            SyncJob.finishRead(parcel);
            
            switch (((TaskCallbackStub)this).type) {
                case 0:
                    TaskUtil.setResultOrApiException(parcelableResult.status, ((TaskCallbackStub)this).payload, ((TaskCallbackStub)this).taskSource);
                    break;

                case 1:
                    TaskUtil.setResultOrApiException(parcelableResult.status, null, ((TaskCallbackStub)this).taskSource);
                    break;

                default:
                    TaskUtil.setResultOrApiException(parcelableResult.status, null, ((TaskCallbackStub)this).taskSource);
                    break;
            }
            
            return true;
        } else if (code == 2) {
            switch (((TaskCallbackStub)this).type) {
                case 0:
                    break;
                case 1:
                    ((com.google.android.gms.location.o_2)((TaskCallbackStub)this).payload).d();
                    break;
                default:
                    ((com.google.android.gms.location.l_2)((TaskCallbackStub)this).payload).i();
                    break;
            }
            return true;
        } else {
            // Codes other than 1 and 2 are reported as not handled.
            return false;
        }
    }
}
