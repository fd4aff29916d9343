// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): receives the features found by a map query (a list; empty here, as no tiles are loaded).
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

public interface QueryFeaturesCallback {
    void run(Expected<?, ?> features);
}
