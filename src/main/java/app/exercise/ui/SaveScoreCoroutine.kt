package app.exercise.ui

import ih.a_2

suspend fun RxExerciseStartOutdoorFragment.saveScoreCoroutine() {
    // The session time is passed for both arguments, and the total is only logged.
    val totalScore = viewModel.calculateAndSaveScore(dataTodayExercise.todaySession.time, dataTodayExercise.todaySession.time)
    a_2.a.a("total score : $totalScore")
}
