/*
 * Passes each received SmO2 average to Smo2AverageCoroutine, which runs inside an IO launch on the
 * fragment.
 */
package app.exercise.ui

class Smo2AverageHandler2(private val fragment: RxExerciseStartOutdoorFragment) : (Double) -> Unit {
    override fun invoke(average: Double) {
        fragment.launchOnIo { Smo2AverageCoroutine(fragment, average).run() }
    }
}
