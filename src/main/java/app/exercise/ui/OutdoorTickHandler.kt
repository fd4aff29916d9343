/*
 * For each remaining-time tick, launches a main-thread coroutine on the pre-measure outdoor
 * fragment that runs the tick.
 */
package app.exercise.ui
import app.exercise.ui.PreRxExerciseOutdoorFragment as BleConnectionFragment

class OutdoorTickHandler(val receiver: BleConnectionFragment) : (Long) -> Unit  {
    override fun invoke(remainingMillis: Long) {
        receiver.launchOnMain { TimerTickCoroutine2(remainingMillis, receiver).tick() }
    }

}
