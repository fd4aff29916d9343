// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): receives a snapshot: a Bitmap, or an error text.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

public interface SnapshotCompleteCallback {
    void run(Expected<?, ?> result);
}
