/*
 * When the response succeeds and parses into a detail model, its dorriLioOnSet and mol values are
 * stored as doubles under LAST_ON_SET and LT_THRESHOLD in the default preferences on the IO
 * dispatcher. Whatever the outcome, the response's fields are then posted to mutableStartResult on
 * the main dispatcher.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioHistoryDetailModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DorriLioSettingViewModel.lastDorriLioCoroutine(p1: ResBaseModel) {
    if (p1.success == true) {
        val model: ResDorriLioHistoryDetailModel? =
            Formatter.parseResponse(p1, ResDorriLioHistoryDetailModel::class.java)
        if (model != null) {
            withContext(Dispatchers.IO) {
                putDouble(
                    getDefaultPreferences(),
                    "LAST_ON_SET",
                    model.dorriLioOnSet
                )
                putDouble(
                    getDefaultPreferences(),
                    "LT_THRESHOLD",
                    model.mol
                )
            }
        }
    }
    // This step runs even when success is false or parsing gives null, so observers are notified
    // in every case.
    withContext(Dispatchers.Main) {
        mutableStartResult.postValue(
            ResBaseModel(
                success = p1.success,
                msg = p1?.msg,
                responseCode = p1.responseCode,
                data = p1?.data
            )
        )
    }
}
