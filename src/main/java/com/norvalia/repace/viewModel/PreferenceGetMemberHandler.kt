package com.norvalia.repace.viewModel

import com.norvalia.repace.model.ResBaseModel

/**
 * Gives settingResult a new ResBaseModel holding the received model's four fields. Runs on the
 * main thread.
 */
class PreferenceGetMemberHandler(private val viewModel: PreferenceViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(model: ResBaseModel) {
        viewModel.settingResult.value = ResBaseModel(
            success = model.success,
            msg = model.msg,
            responseCode = model.responseCode,
            data = model.data
        )
    }
}
