/*
 * Sets the view model's mutableResult to a new ResBaseModel that carries the received model's
 * success, msg, responseCode and data.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.RegisterViewModel

class RegisterPostUserRef(private val viewModel: RegisterViewModel) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.mutableResult.value = ResBaseModel(model.success, model.msg, model.responseCode, model.data)
    }
}
