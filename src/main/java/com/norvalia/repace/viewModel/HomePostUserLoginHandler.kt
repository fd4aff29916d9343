package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel
import result.SuccessResult

/**
 * Rebuilds the response from its four fields and wraps it in SuccessResult for homeResult.
 */
class HomePostUserLoginHandler(private val viewModel: HomeViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        val response = ResBaseModel(
            success = model.success,
            msg = model.msg,
            responseCode = model.responseCode,
            data = model.data
        )
        viewModel.homeResult.j(SuccessResult(response))
    }
}
