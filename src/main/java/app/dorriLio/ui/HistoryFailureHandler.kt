/*
 * Passes each failure straight to the history activity's handleOnFailure, so the handler can be
 * used as a function value.
 */
package app.dorriLio.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity

class HistoryFailureHandler(private val receiver: DorriLioHistoryActivity) : (Failure) -> Unit {
    override operator fun invoke(failure: Failure) = receiver.handleOnFailure(failure)
}
