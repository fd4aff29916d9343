/*
 * Receives a ResBaseModel and publishes a new instance built from its success, msg, responseCode
 * and data fields on the view model's mutableResult.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.OtherInfoViewModel

class OtherInfoHandler(
    private val viewModel: OtherInfoViewModel
) : (ResBaseModel) -> Unit {

    override fun invoke(p1: ResBaseModel) {
        // setValue is used here, whereas SearchExerciseResultHandler uses postValue.
        viewModel.mutableResult.setValue(
            ResBaseModel(
                p1.success,
                p1.msg,
                p1.responseCode,
                p1.data
            )
        )
    }

}
