package app.exercise.ui

import kotlinx.coroutines.coroutineScope

/** Rx outdoor run, the measure data ended: measureStateCoroutine4 (completion after 3 s). */
class MainMeasureStateAction(private val fragment: RxExerciseStartOutdoorFragment) {
    suspend operator fun invoke() = coroutineScope { measureStateCoroutine4(fragment) }
}
