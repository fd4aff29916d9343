/*
 * Builds a new ResBaseModel from the received model's success, msg, responseCode and data, and
 * publishes that new object through connectResult.setValue.
 */
package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

class SocialConnectRequestHandler(private val viewModel: SocialConnectViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        viewModel.connectResult.setValue(
            ResBaseModel(
                success = model.success,
                msg = model.msg,
                responseCode = model.responseCode,
                data = model.data
            )
        )
    }
}
