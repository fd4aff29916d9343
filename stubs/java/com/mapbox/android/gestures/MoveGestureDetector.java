// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the move (drag) gesture handed to move listeners.
package com.mapbox.android.gestures;

public class MoveGestureDetector {
    private float lastDistanceX, lastDistanceY;

    public MoveGestureDetector(float lastDistanceX, float lastDistanceY) {
        this.lastDistanceX = lastDistanceX;
        this.lastDistanceY = lastDistanceY;
    }

    public float getLastDistanceX() { return lastDistanceX; }
    public float getLastDistanceY() { return lastDistanceY; }
}
