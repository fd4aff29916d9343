/*
 * Calculates and saves the treadmill score through the view model, passing today's session time as
 * both arguments, then logs the returned total.
 */
package app.exercise.ui
import app.exercise.ui.ExerciseStartTreadmillFragment as RxExerciseStartTreadmillFragment

import logging.Logger

suspend fun RxExerciseStartTreadmillFragment.saveScore() {
    viewModel.calculateAndSaveScore(dataTodayExercise.todaySession.time, dataTodayExercise.todaySession.time).also {
        Logger.log("total score : $it")
    }
}
