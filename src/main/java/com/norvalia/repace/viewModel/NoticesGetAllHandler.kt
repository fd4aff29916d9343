package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

/**
 * Gives noticeResult a new ResBaseModel holding the received model's four fields. Runs on the
 * main thread.
 */
class NoticesGetAllHandler(private val viewModel: NoticesViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        val response = ResBaseModel(
            success = model.success,
            msg = model.msg,
            responseCode = model.responseCode,
            data = model.data
        )
        viewModel.noticeResult.value = response
    }
}
