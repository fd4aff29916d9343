/*
 * Runs fetchMonthExercises on the calendar view model with the RequestCalendarModel given at
 * construction and returns that call's result.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel

class LoadLocalCalendarItemsJob(
    private val viewModel: CalendarExerciseViewModel,
    private val request: RequestCalendarModel
) {
    suspend operator fun invoke() = viewModel.fetchMonthExercises(request)
}
