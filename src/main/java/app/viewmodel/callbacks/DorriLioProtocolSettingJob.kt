/*
 * Handles a protocol-settings response. On success it parses the body into DorriLioSettingModel,
 * saves it to AppPreferences and then reloads the protocol from it, with each step on the IO
 * dispatcher. A null success flag counts as failure, and a failure or an unparseable body does
 * nothing.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dorriLioProtocolSettingJob(
    response: ResBaseModel,
    viewModel: DorriLioSettingViewModel,
) {
    val isSuccess = response.success ?: false

    if (isSuccess) {
        val dorriLioSettingQuery: DorriLioSettingModel? =
            Formatter.parseResponse(response, DorriLioSettingModel::class.java)

        if (dorriLioSettingQuery != null) {
            withContext(Dispatchers.IO) {
                AppPreferences.saveDorriLioSetting(dorriLioSettingQuery)
            }

            // Starts only after the save has returned, because the two withContext calls run one
            // after the other.
            withContext(Dispatchers.IO) {
                reloadProtocolInternal(dorriLioSettingQuery, viewModel)
            }
        }
    }
}
