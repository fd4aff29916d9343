/*
 * Builds today's prescription and reads the unit system on the main dispatcher, stores the
 * prescription on the fragment, then fills the session, time and speed texts in the guide binding.
 */
package app.exercise.ui

import app.binding.FragmentExerciseGuideBinding
import com.norvalia.repace.features.exercise.ExerciseGuideFragment
import database.AppPreferences
import util.setSpeedText
import app.util2.createTodayPrescription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExerciseGuideFragment.prepareDataPopulate() {
    val model = withContext(Dispatchers.Main) {
        createTodayPrescription()
    }
    val unit = withContext(Dispatchers.Main) {
        AppPreferences.getUnitSystem()
    }
    prescription = model
    (binding!! as FragmentExerciseGuideBinding).apply {
        // Padded to two digits: 7 becomes 07, 42 stays 42, and 100 or more shows +99.
        val sess: String = model.todaySession.session.let {
            when {
                it < 10 -> "0$it"
                it in 10..99 -> model.todaySession.session.toString()
                else -> "+99"
            }
        }
        tvSession.text = sess
        tvTime.text = model.todaySession.time.toString()
        tvSpeed.setSpeedText(model.todaySession.speed, unit)
    }
}
