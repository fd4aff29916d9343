package app.dorriLio.ui

import app.base.launchOnIo

/**
 * Passes total-distance updates of [DorriLioStartFragment] on to a coroutine
 * started with [launchOnIo].
 */
internal class TotalDistanceHandler(private val receiver: DorriLioStartFragment) : (Double) -> Unit {

    override fun invoke(distance: Double) {
        // Each distance update starts its own launchOnIo block instead of running on the caller.
        receiver.launchOnIo {
            receiver.handleTotalDistance(distance)
        }
    }
}
