package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel
import kotlinx.coroutines.launch

/**
 * Receives one month of the calendar from the server: a failure goes to the view model's failure,
 * an answer is merged with the results stored on the device (calendarExerciseResponseJob).
 */
class CalendarExerciseObserver(
    private val viewModel: CalendarExerciseViewModel,
    private val request: RequestCalendarModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(viewModel::handleFailure) { response ->
            viewModel.viewModelScope.launch { calendarExerciseResponseJob(response, viewModel, request) }
        }
    }
}
