/*
 * Wraps a search response's five fields (success, msg, responseCode, data, type) in a new
 * ResBaseModel inside an Event and publishes it on the view model's dateResultView.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import event.Event

class CheckValidateRequestRef(
    private val viewModel: SearchExerciseResultViewModel
) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.dateResultView.value = Event(ResBaseModel(
            model.success,
            model.msg,
            model.responseCode,
            model.data,
            model.type
        ))
    }
}
