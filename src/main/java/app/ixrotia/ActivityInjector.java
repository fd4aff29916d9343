/*
 * Implemented by the component object that injects a DeviceUpdateActivity's dependencies.
 */
package app.ixrotia;

import com.norvalia.repace.features.update.DeviceUpdateActivity;

public interface ActivityInjector {
    void injectActivity(DeviceUpdateActivity activity);
}
