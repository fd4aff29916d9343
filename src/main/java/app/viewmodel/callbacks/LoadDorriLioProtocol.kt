/*
 * Optionally reloads the protocol from the stored setting, then starts the repository task with a
 * DorriLioSettingResultHandler for the view model.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usecase.BaseRepositoryTask
import androidx.lifecycle.viewModelScope

suspend fun loadDorriLioProtocol(refresh: Boolean, viewModel: DorriLioSettingViewModel) {
    // When refresh is false, or no setting is stored, only the repository call below runs.
    if(refresh){

        val dorriLioSetting: DorriLioSettingModel? = withContext(Dispatchers.IO) {
            AppPreferences.getDorriLioSetting()
        }
        if (dorriLioSetting != null) {
            withContext(Dispatchers.IO) { reloadProtocolInternal(dorriLioSetting, viewModel) }
        }
    }
    // This call is reached only after any reload has finished, because both IO blocks above
    // suspend until they complete.
    viewModel.repository
        .invoke(
            BaseRepositoryTask.Task(),
            viewModel.viewModelScope,
            DorriLioSettingResultHandler(viewModel)
        )
}
