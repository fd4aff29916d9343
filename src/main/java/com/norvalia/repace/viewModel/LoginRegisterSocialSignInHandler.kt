package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

/**
 * Builds a new ResBaseModel from the four received fields before giving it to loginResultView.
 */
class LoginRegisterSocialSignInHandler(private val viewModel: LoginRegisterSocialViewModel) :
    Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        val response = ResBaseModel(
            success = model.success,
            msg = model.msg,
            responseCode = model.responseCode,
            data = model.data
        )
        viewModel.loginResultView.value = response
    }
}
