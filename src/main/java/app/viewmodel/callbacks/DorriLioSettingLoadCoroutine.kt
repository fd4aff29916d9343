/*
 * Loads the DorriLio setting in two stages. It first reads the stored copy from AppPreferences on
 * the IO dispatcher and publishes it if one exists. It then starts a repository task in the view
 * model's scope, and DorriLioSettingResultHandler2 receives that result.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import database.AppPreferences
import usecase.BaseRepositoryTask
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.setEvent

object DorriLioSettingLoadCoroutine {
    object DorriLioSettingFetchCoroutine {
        suspend operator fun invoke(): DorriLioSettingModel? {
            return AppPreferences.getDorriLioSetting()
        }
    }
    suspend operator fun invoke(viewModel: DorriLioSettingViewModel) {

        val model = withContext(Dispatchers.IO) {
            DorriLioSettingLoadCoroutine.DorriLioSettingFetchCoroutine()
        }

        // A null stored setting publishes no event here, which leaves any update to the repository
        // result handler.
        if (model != null) {
            viewModel.mutableSettings.setEvent(model)
        }

        // This runs whether or not a stored model was found. DorriLioSettingResultHandler2 handles
        // the result.
        viewModel.repository.invoke(
            BaseRepositoryTask.Task(),
            viewModel.viewModelScope,
            DorriLioSettingResultHandler2(viewModel)
        )
    }
}
