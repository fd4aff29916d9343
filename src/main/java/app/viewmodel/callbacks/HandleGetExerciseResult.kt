package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import app.packageinfo.viewModelScope
import kotlinx.coroutines.launch

class HandleGetExerciseResult(private val viewModel: SearchExerciseResultViewModel): Function1<ResBaseModel, Unit> {

    /**
     * Returns at once, and ExerciseResultUpdater runs later in a coroutine tied to the view model.
     */
    override fun invoke(data: ResBaseModel) {
        // Processes the result on the view model's scope
        viewModelScope(viewModel).launch(block = ExerciseResultUpdater(data, viewModel))
    }
}
