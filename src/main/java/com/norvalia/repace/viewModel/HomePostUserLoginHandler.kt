package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

/**
 * Rebuilds the response from its four fields for homeResult. Runs on the main thread.
 */
class HomePostUserLoginHandler(private val viewModel: HomeViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        val response = ResBaseModel(
            success = model.success,
            msg = model.msg,
            responseCode = model.responseCode,
            data = model.data
        )
        viewModel.homeResult.value = response
    }
}
