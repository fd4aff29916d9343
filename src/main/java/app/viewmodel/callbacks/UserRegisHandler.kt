/*
 * Sets userRegisResult to a new ResBaseModel built from the received success, msg, responseCode
 * and data, not to the received instance itself.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

class UserRegisHandler(
    private val viewModel: UserUpdateViewModel
) : (ResBaseModel) -> Unit {

    override fun invoke(it: ResBaseModel) {
        viewModel.userRegisResult.value = ResBaseModel(
            success = it.success,
            msg = it.msg,
            responseCode = it.responseCode,
            data = it.data
        )
    }
}
