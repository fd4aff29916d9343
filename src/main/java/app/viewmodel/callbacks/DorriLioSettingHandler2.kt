package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

/**
 * Forwards each ResBaseModel unchanged to handleGetDorriLioSetting; nothing is filtered or
 * transformed here.
 */
class DorriLioSettingHandler2(private val viewModel: DorriLioSettingViewModel) : (ResBaseModel) -> Unit {
    override fun invoke(resBaseModel: ResBaseModel) {
        viewModel.handleGetDorriLioSetting(resBaseModel)
    }
}
