/*
 * Flips the result fragment's lactate threshold info between expanded and collapsed on each call,
 * with the fragment's isInfoExpanded flag as the shared state; expanding swaps in the close icon
 * and shows the extra text, and collapsing restores the help icon and hides that text.
 */
package app.dorriLio.ui

import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment
import views.hide as gone
import views.show as visible

class LactateInfoToggleAction2(
    private val fragment: DorriLioTreadmillResultFragment
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isInfoExpanded) {
            fragment.isInfoExpanded = true
            fragment.binding.imvLactateThresholdInfo.setImageResource(R.drawable.ic_x_circle)
            fragment.binding.tvLactateThresholdInfoMore.visible()
        } else {
            fragment.isInfoExpanded = false
            fragment.binding.imvLactateThresholdInfo.setImageResource(R.drawable.ic_help_circle)
            fragment.binding.tvLactateThresholdInfoMore.gone()
        }
    }
}
