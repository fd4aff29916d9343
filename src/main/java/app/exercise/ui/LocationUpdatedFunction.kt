package app.exercise.ui

import app.common.launchOnIo

class LocationUpdatedFunction(
    private val fragment: ExerciseTestFragment
) : (Pair<Double, Double>) -> Unit {

    /**
     * Each location update starts a separate IO coroutine tied to the fragment.
     */
    override fun invoke(locationPair: Pair<Double, Double>) {
        fragment.launchOnIo(OutdoorLocationCoroutine(fragment, locationPair))
    }
}
