package app.exercise.ui

import calendar.MonthModel

// Selecting a month has no effect here.
object MonthSelectionLambda : ((MonthModel) -> Unit) { override operator fun invoke(month: MonthModel) {  } }
