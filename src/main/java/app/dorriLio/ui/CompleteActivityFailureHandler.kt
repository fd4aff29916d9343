/*
 * Function object that hands each Failure it receives to the completion activity's
 * handleOnFailure, for use as a failure callback.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity
import com.norvalia.repace.core.exception.Failure

class CompleteActivityFailureHandler(
    val receiver: DorriLioCompleteActivity,
) : (Failure) -> Unit {
    override fun invoke(status: Failure) {
        receiver.handleOnFailure(status)
    }
}
