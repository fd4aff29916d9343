/*
 * Shows each live SmO2 reading in the start fragment's value text; exactly 100.0 prints as "100",
 * and other values keep their Double formatting, such as "87.5".
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioStartFragment as DorriLioStartTreadmillFragment

class SmO2ValueHandlerReference(
    private val receiver: DorriLioStartTreadmillFragment
) : (Double) -> Unit {
    override fun invoke(smO2Live: Double) {
        receiver.binding.valueText.text =
            if (smO2Live == 100.0) {
                smO2Live.toLong().toString()
            } else {
                smO2Live.toString()
            }
    }
}
