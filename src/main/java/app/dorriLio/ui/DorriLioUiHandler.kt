/*
 * Stores each result UI value it receives on the complete activity, replacing the previous one.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity
import com.norvalia.repace.model.DorriLioResultUI

class DorriLioUiHandler(private val ac: DorriLioCompleteActivity) : (DorriLioResultUI) -> Unit {
    override fun invoke(it: DorriLioResultUI) {
        ac.dorriLioResultUI = it
    }
}
