/*
 * Runs the timer-tick coroutine on the treadmill fragment's IO executor, passing it each tick
 * value.
 */
package app.exercise.ui

class ExerciseTickHandler(val receiver: ExerciseStartTreadmillFragment)  : (Long) -> Unit{
    override fun invoke(p1: Long) {
        receiver.executeIO { OnTimerTickCoroutine(receiver, p1).run() }
    }
}
