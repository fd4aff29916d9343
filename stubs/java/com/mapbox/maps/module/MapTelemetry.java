// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the map telemetry module type (the app only names it; nothing is reported from here).
package com.mapbox.maps.module;

public interface MapTelemetry {}
