/*
 * Callback that logs each call, then runs exerciseHistoryDetailJob on the result and view model in
 * a coroutine on viewModelScope.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import logging.Logger
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class HandleResExTestHistoryDetail(private val viewModel: ExerciseDetailViewModel): Function1<ResBaseModel, Unit> {
    override fun invoke(data: ResBaseModel) {
        // The log line is written on the caller's thread, before the coroutine starts.
        Logger.log("handleResExTestHistoryDetail")
        // Processes the result on the view model's scope
        viewModel.viewModelScope.launch { exerciseHistoryDetailJob(data, viewModel) }
    }
}
