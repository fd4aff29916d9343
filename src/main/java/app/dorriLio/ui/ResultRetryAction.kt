package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment

/**
 * Callback that forwards to the result fragment's retry.
 */
class ResultRetryAction(
    private val fragment: DorriLioTreadmillResultFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openShareScreen()
    }
}
