package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment

/**
 * Callback of the header's secondary button: opens the result fragment's share screen.
 */
class ResultRetryAction(
    private val fragment: DorriLioTreadmillResultFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openShareScreen()
    }
}
