/*
 * Publishes the received ResBaseModel to the view model's mutableResult as a new ResBaseModel with
 * the same success, msg, responseCode and data.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.MailSupportViewModel

class MailSupportGetFaqsRef(private val viewModel: MailSupportViewModel) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.mutableResult.value = ResBaseModel(model.success, model.msg, model.responseCode, model.data)
    }
}
