/*
 * Builds a new ResBaseModel from the received model's success, msg, responseCode and data, and
 * publishes that new object through avgResult.setValue.
 */
package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

class OtherAvgHandler(private val viewModel: OtherAvgViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        viewModel.avgResult.setValue(
            ResBaseModel(
                success = model.success,
                msg = model.msg,
                responseCode = model.responseCode,
                data = model.data
            )
        )
    }
}
