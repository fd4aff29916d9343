package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the LT setting from the settings screen: cached in the preferences at once, then sent to
 * the server; DorriLioSettingHandler publishes the answer in mutableStopResult.
 */
class UpdateDorriLioSettingCoroutine(
    private val userType: String,
    private val distance: Int,
    private val number: Int,
    private val time: Double,
    private val viewModel: DorriLioSettingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val setting = DorriLioSettingModel(userType, distance, number, time)
        AppPreferences.saveDorriLioSetting(setting)
        viewModel.repository(setting, viewModel.viewModelScope, DorriLioSettingHandler(viewModel))
    }
}
