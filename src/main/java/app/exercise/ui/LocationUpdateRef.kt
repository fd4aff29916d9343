/*
 * Casts each pair to two Doubles and runs ExerciseStartLocationUpdateCoroutine for it through
 * BaseFragment.launchOnIo.
 */
package app.exercise.ui

import app.base.BaseFragment

class LocationUpdateRef(private var root: RxExerciseStartOutdoorFragment) : Function1<Pair<*, *>, Unit> {
    override fun invoke(p0: Pair<*, *>) {
        @Suppress("UNCHECKED_CAST") BaseFragment.launchOnIo(root) { ExerciseStartLocationUpdateCoroutine(root, p0 as Pair<Double, Double>, null).invoke(this, null) }
    }
}
