// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): whether telemetry events are collected. Nothing is sent from here, so it is always off.
package com.mapbox.common;

public final class TelemetryUtils {
    private TelemetryUtils() {}

    public static boolean getEventsCollectionState() { return false; }
}
