/*
 * Has the view model compute and save the score from today's session time, then logs the result.
 */
package app.exercise.ui

import timber.log.Timber

suspend fun RxExerciseStartOutdoorFragment.saveScoreCoroutine() {
    val totalScore = viewModel.calculateAndSaveScore(dataTodayExercise.todaySession.time, dataTodayExercise.todaySession.time)
    Timber.d("total score : $totalScore")
}
