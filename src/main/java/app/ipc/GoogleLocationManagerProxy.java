/*
 * Turns each LocationManagerService call into a Binder transaction on the remote
 * IGoogleLocationManagerService. Each method writes its arguments in a fixed order into a Parcel
 * from zza(), then sends it under a fixed transaction code. Callback stubs are sent as strong
 * binders, so the remote side calls back into them later instead of answering in the reply. The
 * argument order and codes must match what the remote reads, because a reordered write is read as
 * the wrong field.
 */
package app.ipc;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.location.zza;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

public final class GoogleLocationManagerProxy extends zza implements LocationManagerService {
    public GoogleLocationManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void flushLocations(TaskCallbackStub fusedLocationCallback) throws RemoteException {
        Parcel data = zza();
        
        // The TaskCallbackStub is sent as a binder, and the remote later completes it through
        // transaction code 1 or 2, which FusedLocationCallbackStub.zza handles.
        data.writeStrongBinder(fusedLocationCallback);
        zzc(67, data);
    }
    
    @Override
    public final void checkLocationSettings(LastLocationRequest settingsRequest, LocationStatusCallbackStub callback) throws RemoteException {
		Parcel data = zza();
        
        // The request parcelable is written before the callback binder, and that order is the
        // layout the remote reads for code 82.
        zzc.zzb(data, settingsRequest);
        data.writeStrongBinder(callback);
        zzc(82, data);
    }
    
    @Override
	public final void setMockModeWithCallback(boolean enabled, IStatusCallback.Stub callback) throws RemoteException {
        Parcel data = zza();
        
        // Booleans are sent as an int, 1 for true and 0 for false.
        data.writeInt(enabled ? 1 : 0);
        data.writeStrongBinder(callback);
        zzc(84, data);
    }
    
    @Override
    public final void requestInternalUpdates(IpcResponse ipcResponse, IStatusCallback.Stub callback) throws RemoteException {
        Parcel data = zza();
        
        zzc.zzb(data, ipcResponse);
        data.writeStrongBinder(callback);
        zzc(89, data);
    }
    
    @Override
    public final void injectLocation(Location location, IStatusCallback.Stub callback) throws RemoteException {
        Parcel data = zza();
        
		zzc.zzb(data, location);
        data.writeStrongBinder(callback);
        zzc(85, data);
    }
    
    @Override
    public final void requestLocationUpdates(IpcResponse ipcResponse, LocationRequest request, IStatusCallback.Stub callback) throws RemoteException {
        Parcel data = zza();
        
		// Both parcelables come before the callback binder: ipcResponse, then request, then
		// callback.
		zzc.zzb(data, ipcResponse);
        zzc.zzb(data, request);
        data.writeStrongBinder(callback);
        zzc(88, data);
    }
    
    @Override
	public final void setMockMode(boolean enabled) throws RemoteException {
        Parcel data = zza();
        
        data.writeInt(enabled ? 1 : 0);
        // Uses the same int encoding as setMockModeWithCallback, but under code 12 and with no
        // status callback.
        zzc(12, data);
    }
    
    @Override
    public final void sendParcelRequest(zzei parcelRequest) throws RemoteException {
        Parcel data = zza();
        
        // The zzei request is written as a parcelable with no callback and no reply read, so
        // nothing here reports its outcome.
        zzc.zzb(data, parcelRequest);
        zzc(59, data);
    }
    
    @Override
    public final Location getLastLocation() throws RemoteException {
        // Only this method, getLocationAvailability and getCurrentLocation read a reply; the
        // others use zzc and get nothing back.
        Parcel reply = zzb(7, zza());
        
        // The value is read before recycle, because a recycled Parcel may be reused and must not
        // be read again.
        Location location = (Location) zzc.zza(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }
    
    @Override
    public final LocationAvailability getLocationAvailability(String callingPackage) throws RemoteException {
        Parcel data = zza();
        
        // Only the package string is sent, and the reply carries the LocationAvailability
        // parcelable.
        data.writeString(callingPackage);
        Parcel reply = zzb(34, data);
        LocationAvailability locationAvailability = (LocationAvailability) zzc.zza(reply, LocationAvailability.CREATOR);
        reply.recycle();
        return locationAvailability;
    }
    
    @Override
    public final void setLastLocation(Location location) throws RemoteException {
        Parcel data = zza();
        
        zzc.zzb(data, location);
        zzc(13, data);
    }
    
    @Override
	public final ICancelToken getCurrentLocation(CurrentLocationRequest request, LocationStatusCallbackStub callback) throws RemoteException {
        Parcel data = zza();
        zzc.zzb(data, request);
        data.writeStrongBinder(callback);
        Parcel reply = zzb(87, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        ICancelToken token;
        // A null binder in the reply means there is no cancel token, and null is returned.
        if (readStrongBinder == null)
            token = null;
        else {
            // If the binder lives in this process, the local ICancelToken is used directly;
            // otherwise calls go through the library's proxy (ICancelToken.Stub.asInterface).
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
			token = queryLocalInterface instanceof ICancelToken ? (ICancelToken) queryLocalInterface : ICancelToken.Stub.asInterface(readStrongBinder);
        }
        reply.recycle();
        return token;
    }
}
