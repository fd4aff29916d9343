package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ForgetPasswordViewModel

/**
 * Success branch of ForgetPasswordObserver's fold. It sets the value directly instead of posting
 * it.
 */
internal class ForgetPasswordPutHandler(private val viewModel: ForgetPasswordViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(it: ResBaseModel) {
        // Re-emits the response with the remaining field at its default
        viewModel.mutableResult.value = ResBaseModel(it.success, it.msg, it.responseCode, it.data)
    }
}
