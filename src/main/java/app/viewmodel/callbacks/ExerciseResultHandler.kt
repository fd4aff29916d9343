/*
 * Success callback for posting an exercise result. It launches postExerciseResultJob in the view
 * model's scope with the response, the view model and the PayloadExResult given at construction,
 * then returns without waiting.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ExerciseResultHandler(
    private val viewModel: ExerciseResultViewModel,
    private val result: PayloadExResult
) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.viewModelScope.launch(
            block = { postExerciseResultJob(model, viewModel, result) }
        )
    }
}
