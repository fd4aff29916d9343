/*
 * When invoked, navigates from the DorriLio screen to its summary screen using the navigation
 * action id, with no arguments.
 */
package app.dorriLio.ui

import androidx.navigation.fragment.findNavController
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioFragment

class OpenSummaryAction(private val fragment: DorriLioFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_dorriLioFragment_to_dorriLioSummaryFragment, null)
    }
}
