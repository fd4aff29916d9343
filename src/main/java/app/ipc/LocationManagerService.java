/*
 * Declares the calls a client makes on the remote location manager, and GoogleLocationManagerProxy
 * implements each as one Binder transaction. Callbacks are passed as stub objects that the remote
 * calls later. Each method throws RemoteException when the transaction fails.
 */
package app.ipc;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

public interface LocationManagerService extends IInterface {
	
    /**
     * The callback completes its task on transaction code 1 and notifies its payload listener on
     * code 2.
     */
    void flushLocations(TaskCallbackStub fusedLocationCallback) throws RemoteException;
    
    @Deprecated
    void checkLocationSettings(LastLocationRequest settingsRequest, LocationStatusCallbackStub callback) throws RemoteException;
    
	void setMockModeWithCallback(boolean enabled, IStatusCallback.Stub callback) throws RemoteException;
    /**
     * ipcResponse is sent as a parcelable and the callback as a binder.
     */
    void requestInternalUpdates(IpcResponse ipcResponse, IStatusCallback.Stub callback) throws RemoteException;
    void injectLocation(Location location, IStatusCallback.Stub callback) throws RemoteException;
    void requestLocationUpdates(IpcResponse ipcResponse, LocationRequest request, IStatusCallback.Stub callback) throws RemoteException;
    
    @Deprecated
    void setMockMode(boolean enabled) throws RemoteException;
    @Deprecated
    void sendParcelRequest(zzei parcel) throws RemoteException;
    @Deprecated
    Location getLastLocation() throws RemoteException;
    @Deprecated
    LocationAvailability getLocationAvailability(String callingPackage) throws RemoteException;
    @Deprecated
    void setLastLocation(Location location) throws RemoteException;
    /**
     * Returns null when the reply holds no cancel token binder.
     */
    @Deprecated
    ICancelToken getCurrentLocation(CurrentLocationRequest request, LocationStatusCallbackStub callback) throws RemoteException;
}
