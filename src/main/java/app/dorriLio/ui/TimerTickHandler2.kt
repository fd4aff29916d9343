/*
 * Hands each elapsed value to an OutdoorTimerTickAction, run through the fragment's launchOnMain.
 */
package app.dorriLio.ui

class TimerTickHandler2(
    val receiver: DorriLioOutdoorFragment,
) : (Long) -> Unit {
    override fun invoke(elapsed: Long) {
        receiver.launchOnMain { OutdoorTimerTickAction(receiver, elapsed).run() }
    }
}
