/*
 * Passes each Failure unchanged to DorriLioStartFragment.handleOnFailure; it keeps no state beyond
 * the fragment reference.
 */
package app.dorriLio.ui

/**
 * Pass-through callback wrapping [DorriLioStartFragment.handleOnFailure].
 */
internal class OutdoorFailureHandler(
    private val receiver: DorriLioStartFragment
) : (com.norvalia.repace.core.exception.Failure) -> Unit {

    override fun invoke(failure: com.norvalia.repace.core.exception.Failure) {
        receiver.handleOnFailure(failure)
    }
}
