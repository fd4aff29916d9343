// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): a listener for drags on the map.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.android.gestures.MoveGestureDetector;

public interface OnMoveListener {
    void onMoveBegin(MoveGestureDetector detector);
    boolean onMove(MoveGestureDetector detector);
    void onMoveEnd(MoveGestureDetector detector);
}
