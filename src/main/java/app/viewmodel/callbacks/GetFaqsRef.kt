/*
 * Publishes the FAQ response to the view model's mutableResult as a new ResBaseModel built from
 * its success, msg, responseCode and data.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FAQsViewModel

class GetFaqsRef(private val viewModel: FAQsViewModel) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.mutableResult.value = ResBaseModel(
            model.success,
            model.msg,
            model.responseCode,
            model.data
        )
    }
}
