/*
 * Forwards each BLE state string it is given to the outdoor fragment's handleBleState.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment

/**
 * Forwards BLE state updates to [DorriLioStartOutdoorFragment.handleBleState].
 */
class BleStateAdapter(private val receiver: DorriLioStartOutdoorFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.handleBleState(p1)
    }
}
