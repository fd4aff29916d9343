/*
 * Runs the free-exercise tick coroutine body on the IO executor, passing it each milliseconds
 * value.
 */
package app.exercise.ui

class OutdoorTimerTickHandler(val receiver: FreeExerciseStartOutdoorFragment) : (Long)->Unit {
    override fun invoke(milis: Long) {
        receiver.executeIO { FreeExerciseTimerTickCoroutine(receiver, milis, null).invokeSuspend(Unit) }
    }
}
