/*
 * Handles a calendar exercise response. On success the parsed day entries are merged into the view
 * model for the same request; otherwise the calendar data for that request is loaded instead.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.DayExerciseModel
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel
import app.format.MeasureFormats.Formatter

suspend fun calendarExerciseResponseJob(response: ResBaseModel, viewModel: CalendarExerciseViewModel, request: RequestCalendarModel) {
    if (response.success == true) {
        val tmpData = Formatter.parseResponse(response, Array<DayExerciseModel>::class.java)
        // A null parse result merges an empty list rather than skipping the merge.
        viewModel.mergeExercises(request, tmpData?.toCollection(ArrayList()) ?: arrayListOf())
    } else {
        viewModel.loadCalendarData(request)
    }
}
