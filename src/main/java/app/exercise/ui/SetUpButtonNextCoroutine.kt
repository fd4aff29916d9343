/*
 * Enables the next button only when the stored prescription type, read on the main thread, is not
 * 0.
 */
package app.exercise.ui

import app.base.BaseFragment
import app.binding.ExerciseCalendarBinding
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import database.AppPreferences

suspend fun ExerciseCalendarFragment.setUpButtonNextCoroutine() {
    val type = BaseFragment.runOnMain(this@setUpButtonNextCoroutine) {
        AppPreferences.getPrescription().type
    }
    (binding!! as ExerciseCalendarBinding).btnExerciseNext.isEnabled = type != 0
}
