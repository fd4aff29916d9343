package app.dorriLio.ui

/**
 * Forwards BLE state changes to [DorriLioStartFragment.handleBleState].
 */
internal class BleStateHandler(private val receiver: DorriLioStartFragment) : (String) -> Unit {

    /**
     * The state string is passed as is, with no filtering or mapping.
     */
    override fun invoke(state: String) {
        receiver.handleBleState(state)
    }
}
