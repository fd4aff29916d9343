/*
 * Passes each Failure it receives to the pre-test treadmill fragment's handleOnFailure.
 */
package app.dorriLio.ui

import com.norvalia.repace.core.exception.Failure

class FailureHandler2(private val receiver: PreDorriLioTreadmillFragment) : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        receiver.handleOnFailure(p1)
    }
}
