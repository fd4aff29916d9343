/*
 * Passes each tick, converted from any Number to Long, to TimerTickCoroutine through launchOnMain.
 */
package app.dorriLio.ui

class TimerTickHandler(private val receiver: PreDorriLioOutdoorFragment) : (Any?)->Unit {

    override fun invoke(p1: Any?) {
        val millisUntilFinished = (p1 as Number).toLong()
        receiver.launchOnMain { TimerTickCoroutine(millisUntilFinished, receiver).run(this) }
    }
}
