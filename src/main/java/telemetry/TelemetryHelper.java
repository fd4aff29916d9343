/*
 * Reports whether Mapbox telemetry event collection is on by reading the shared state held by
 * TelemetryUtils.
 */
package telemetry;

import com.mapbox.common.TelemetryUtils;
import com.mapbox.maps.module.MapTelemetry;

public final class TelemetryHelper {

    public static boolean isEventsCollectionEnabled(MapTelemetry telemetry) {
        return TelemetryUtils.getEventsCollectionState();
    }
}
