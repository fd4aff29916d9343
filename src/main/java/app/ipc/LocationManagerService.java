package app.ipc;

import android.location.Location;
import android.os.IInterface;

import cancel.CancelToken;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

/**
 * Implemented by GoogleLocationManagerProxy, where each method maps to one transaction code and a
 * fixed argument order.
 */
public interface LocationManagerService extends IInterface {
	
    void flushLocations(TaskCallbackStub fusedLocationCallback);
    
    @Deprecated
    void checkLocationSettings(com.google.android.gms.location.b_2 settingsRequest, LocationStatusCallbackWrapper callback);
    
	void setMockModeWithCallback(boolean enabled, LocationCallbackStub callback);
    void requestInternalUpdates(IpcResponse ipcResponse, LocationCallbackStub callback);
    void injectLocation(Location location, LocationCallbackStub callback);
    void requestLocationUpdates(IpcResponse ipcResponse, LocationRequest request, LocationCallbackStub callback);
    
    @Deprecated
    void setMockMode(boolean enabled);
    @Deprecated
    void sendParcelRequest(ParcelRequest parcel);
    @Deprecated
    Location getLastLocation();
    @Deprecated
    LocationAvailability getLocationAvailability(String callingPackage);
    @Deprecated
    void setLastLocation(Location location);
    /**
     * May return null when the service sends back no cancel token binder.
     */
    @Deprecated
    CancelToken getCurrentLocation(com.google.android.gms.location.a_2 request, LocationStatusCallbackWrapper callback);
}
