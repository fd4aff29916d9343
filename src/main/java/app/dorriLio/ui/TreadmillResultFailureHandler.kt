/*
 * Forwards each failure to the treadmill result fragment's handleOnFailure, so the handler can be
 * passed as a failure callback.
 */
package app.dorriLio.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment

class TreadmillResultFailureHandler(private val receiver: DorriLioTreadmillResultFragment) : (Failure) -> Unit {
    override operator fun invoke(failure: Failure) = receiver.handleOnFailure(failure)
}
