package app.format

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.gestures.OnMoveListener

/**
 * Ignores move gestures. onMove returns false, so this listener does not claim the move and the
 * map's own handling still applies.
 */
internal class NoOpMoveListener : OnMoveListener {

    /**
     * No-op.
     *
     * @param detector MoveGestureDetector
     */
    override fun onMoveBegin(detector: MoveGestureDetector) = Unit

    /**
     * No-op.
     *
     * @param detector MoveGestureDetector
     * @return Boolean
     */
    override fun onMove(detector: MoveGestureDetector): Boolean = false

    /**
     * No-Op.
     *
     * @param detector MoveGestureDetector
     */
    override fun onMoveEnd(detector: MoveGestureDetector) = Unit
}
