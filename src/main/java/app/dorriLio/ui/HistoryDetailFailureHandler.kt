/*
 * Forwards each Failure unchanged to DorriLioHistoryDetailActivity.handleOnFailure; importing
 * Failure lets the signature use its short name.
 */
package app.dorriLio.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity

/**
 * Pass-through callback wrapping [DorriLioHistoryDetailActivity.handleOnFailure].
 */
internal class HistoryDetailFailureHandler(
    private val receiver: DorriLioHistoryDetailActivity
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        receiver.handleOnFailure(failure)
    }
}
