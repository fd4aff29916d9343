/*
 * Function-typed callback that hands every Failure it receives straight to
 * DorriLioHistoryDetailActivity.handleOnFailure and does nothing else.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity

/**
 * Pass-through callback wrapping [DorriLioHistoryDetailActivity.handleOnFailure].
 */
internal class HistoryDetailFailureCallback(
    private val receiver: DorriLioHistoryDetailActivity
) : (com.norvalia.repace.core.exception.Failure) -> Unit {

    override fun invoke(failure: com.norvalia.repace.core.exception.Failure) {
        // Runs on whatever thread invokes the callback.
        receiver.handleOnFailure(failure)
    }
}
