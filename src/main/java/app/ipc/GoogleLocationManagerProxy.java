package app.ipc;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binderproxy.RemoteProxy;
import cancel.CancelToken;
import cancel.CancelTokenProxy;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

/**
 * Each method writes its arguments in the order the remote service reads them and sends a fixed
 * transaction code. Reordering writes or changing a code breaks the call on the service side.
 */
public final class GoogleLocationManagerProxy extends RemoteProxy implements LocationManagerService {
    public GoogleLocationManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 4);
    }

    @Override
    public final void flushLocations(TaskCallbackStub fusedLocationCallback) {
        Parcel data = obtainRequest();
        
        int a = SyncJob.flags;
        // The callback goes as a binder so the service can call back into this process.
        data.writeStrongBinder(fusedLocationCallback);
        sendTransaction(data, 67);
    }
    
    @Override
    public final void checkLocationSettings(com.google.android.gms.location.b_2 settingsRequest, LocationStatusCallbackWrapper callback) {
		Parcel data = obtainRequest();
        
        // The request is written before the callback binder, and the service must read them in
        // that order.
        SyncJob.writeParcelable(data, settingsRequest);
        data.writeStrongBinder(callback);
        sendTransaction(data, 82);
    }
    
    @Override
	public final void setMockModeWithCallback(boolean enabled, LocationCallbackStub callback) {
        Parcel data = obtainRequest();
        
        int a = SyncJob.flags;
        // The boolean is sent as int 1 or 0.
        data.writeInt(enabled ? 1 : 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 84);
    }
    
    @Override
    public final void requestInternalUpdates(IpcResponse ipcResponse, LocationCallbackStub callback) {
        Parcel data = obtainRequest();
        
        SyncJob.writeParcelable(data, ipcResponse);
        data.writeStrongBinder(callback);
        sendTransaction(data, 89);
    }
    
    @Override
    public final void injectLocation(Location location, LocationCallbackStub callback) {
        Parcel data = obtainRequest();
        
		SyncJob.writeParcelable(data, location);
        data.writeStrongBinder(callback);
        sendTransaction(data, 85);
    }
    
    @Override
    public final void requestLocationUpdates(IpcResponse ipcResponse, LocationRequest request, LocationCallbackStub callback) {
        Parcel data = obtainRequest();
        
		SyncJob.writeParcelable(data, ipcResponse);
        SyncJob.writeParcelable(data, request);
        data.writeStrongBinder(callback);
        sendTransaction(data, 88);
    }
    
    @Override
	public final void setMockMode(boolean enabled) {
        Parcel data = obtainRequest();
        
        int a = SyncJob.flags;
        data.writeInt(enabled ? 1 : 0);
        sendTransaction(data, 12);
    }
    
    @Override
    public final void sendParcelRequest(ParcelRequest parcelRequest) {
        Parcel data = obtainRequest();
        
        SyncJob.writeParcelable(data, parcelRequest);
        sendTransaction(data, 59);
    }
    
    @Override
    public final Location getLastLocation() {
        // Only this method, getLocationAvailability and getCurrentLocation read a reply; the
        // others use sendTransaction and get nothing back.
        Parcel reply = transactWithReply(obtainRequest(), 7);
        
        Location location = (Location) SyncJob.readParcelable(reply, Location.CREATOR);
        // The reply is recycled only after the Location has been read from it.
        reply.recycle();
        return location;
    }
    
    @Override
    public final LocationAvailability getLocationAvailability(String callingPackage) {
        Parcel data = obtainRequest();
        
        // The package string goes first and is the only argument of transaction 34.
        data.writeString(callingPackage);
        Parcel reply = transactWithReply(data, 34);
        LocationAvailability locationAvailability = (LocationAvailability) SyncJob.readParcelable(reply, LocationAvailability.CREATOR);
        reply.recycle();
        return locationAvailability;
    }
    
    @Override
    public final void setLastLocation(Location location) {
        Parcel data = obtainRequest();
        
        SyncJob.writeParcelable(data, location);
        sendTransaction(data, 13);
    }
    
    @Override
	public final CancelToken getCurrentLocation(com.google.android.gms.location.a_2 request, LocationStatusCallbackWrapper callback) {
        Parcel data = obtainRequest();
        SyncJob.writeParcelable(data, request);
        data.writeStrongBinder(callback);
        Parcel reply = transactWithReply(data, 87);
        IBinder readStrongBinder = reply.readStrongBinder();
        CancelToken token;
		int cancelTokenType = CancelToken.Stub.type;
        // A null binder in the reply yields a null token, so callers must handle null.
        if (readStrongBinder == null)
            token = null;
        else {
            // If the binder lives in this process, the local CancelToken is used directly;
            // otherwise calls go through a CancelTokenProxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
			token = queryLocalInterface instanceof CancelToken ? (CancelToken) queryLocalInterface : new CancelTokenProxy(readStrongBinder);
        }
        reply.recycle();
        return token;
    }
}
