/*
 * Receives a ResBaseModel and posts a new instance built from its success, msg, responseCode and
 * data fields to the view model's unitResult.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchExerciseResultHandler(
    private val viewModel: SearchExerciseResultViewModel
) : (ResBaseModel) -> Unit {

    override fun invoke(p1: ResBaseModel) {
        viewModel.unitResult.postValue(
            ResBaseModel(
                p1.success,
                p1.msg,
                p1.responseCode,
                p1.data
            )
        )
    }
}
