/*
 * Callback that runs the view model's ExerciseStatisticCollector on each ResBaseModel result,
 * inside a coroutine.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class HandleGetExerciseResult(private val viewModel: SearchExerciseResultViewModel): Function1<ResBaseModel, Unit> {

    /**
     * Returns once the coroutine is launched, and the work stops if the view model's scope is
     * cleared.
     */
    override fun invoke(data: ResBaseModel) {
        // Processes the result on the view model's scope
        viewModel.viewModelScope.launch { viewModel.ExerciseStatisticCollector(data, viewModel) }
    }
}
