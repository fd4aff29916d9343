/*
 * Hands each location pair to OutdoorLocationCoroutine, run through the fragment's launchOnIo with
 * a null continuation.
 */
package app.exercise.ui


class LocationUpdatedFunction(
    private val fragment: FreeExerciseStartOutdoorFragment
) : (Pair<Double, Double>) -> Unit {

    override fun invoke(locationPair: Pair<Double, Double>) {
        fragment.launchOnIo { OutdoorLocationCoroutine(fragment, locationPair, null).invokeSuspend(Unit) }
    }
}
