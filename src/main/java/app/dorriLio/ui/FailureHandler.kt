/*
 * Passes each failure, which may be null, on to the fragment's handleOnFailure.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import com.norvalia.repace.core.exception.Failure

class FailureHandler(private val fragment: DorriLioStartOutdoorFragment) : (Failure?) -> Unit {
    override fun invoke(it: Failure?) {
        fragment.handleOnFailure(it)
    }
}
