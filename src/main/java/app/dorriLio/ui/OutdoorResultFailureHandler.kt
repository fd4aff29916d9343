/*
 * Function object that hands each Failure it receives to the outdoor result activity's
 * handleOnFailure, for use as a failure callback.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity
import com.norvalia.repace.core.exception.Failure

class OutdoorResultFailureHandler(
    val receiver: DorriLioOutdoorResultActivity,
) : (Failure) -> Unit {
    override fun invoke(status: Failure) {
        receiver.handleOnFailure(status)
    }
}
