/*
 * Runs each timer tick as a TimerTickAction launched on the main thread through the fragment.
 */
package app.exercise.ui


class TimerTickReference2(
    private val receiver: ExerciseTestFragment
) : (Long) -> Unit {
    override fun invoke(tickMillis: Long) {
        receiver.launchOnMain { TimerTickAction(tickMillis, receiver)() }
    }
}
