package app.exercise.ui

import com.kizitonwose.calendarview.model.CalendarMonth as MonthModel

// Selecting a month has no effect here.
object MonthSelectionLambda : ((MonthModel) -> Unit) { override operator fun invoke(month: MonthModel) {  } }
