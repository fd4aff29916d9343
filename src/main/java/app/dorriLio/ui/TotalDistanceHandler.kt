package app.dorriLio.ui

/**
 * Passes total-distance updates of [DorriLioStartFragment] on to a coroutine
 * started with [executeIO].
 */
internal class TotalDistanceHandler(private val receiver: DorriLioStartFragment) : (Double) -> Unit {

    override fun invoke(distance: Double) {
        // Each distance update starts its own executeIO block instead of running on the caller.
        receiver.executeIO {
            receiver.handleTotalDistance(distance)
        }
    }
}
