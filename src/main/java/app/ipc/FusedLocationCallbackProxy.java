package app.ipc;

import android.os.IBinder;

import binderproxy.RemoteProxy;

public final class FusedLocationCallbackProxy extends RemoteProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        // This descriptor must match the one FusedLocationCallbackStub registers on the receiving
        // side.
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 4);
    }
}
