/*
 * Turns a String callback into a call to handleBleState on the held treadmill fragment.
 */
package app.dorriLio.ui

// ── Function reference to PreDorriLioTreadmillFragment.handleBleState ──
class BleStateHandler2(
    private val receiver: PreDorriLioTreadmillFragment
) : (String) -> Unit {
    override fun invoke(p0: String) {
        receiver.handleBleState(p0)
    }
}
