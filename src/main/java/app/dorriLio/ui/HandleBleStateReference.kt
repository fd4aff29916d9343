/*
 * Forwards each BLE state string to the fragment's handleBleState.
 */
package app.dorriLio.ui

class HandleBleStateReference(private val receiver: PreDorriLioOutdoorFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.handleBleState(p1)
    }
}
