/*
 * Passes each tick value to OutdoorTimerTickAction, run via the fragment's launchOnMain.
 */
package app.dorriLio.ui

class OnTimerTickReference(private val receiver: DorriLioOutdoorFragment) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        receiver.launchOnMain { OutdoorTimerTickAction(receiver, p1).run() }
    }
}
