/*
 * Saves a pre-measurement as JSON in the local database on the IO dispatcher, and suspends until
 * that write finishes.
 */
package app.viewmodel.callbacks

import app.exresult.entity.TestRepaceMeasureEntry
import app.format.MeasureFormats
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun DorriLioViewModel.receivePreMeasureDataCoroutine(data: RepaceMeasure, coroutineScope: CoroutineScope) {
    try {
        arrayListOf(
            coroutineScope.async(Dispatchers.IO) {
                // The stage is reset on the caller's own object before formatting, so both the
                // stored JSON and the passed data carry stage 0.
                data.stage = 0
                val measureJson = MeasureFormats.Formatter.toJsonString(
                    MeasureFormats.Formatter.buildMeasureDetail(data)
                )
                val userId = AppPreferences.getStage()
                repo.repaceDao.updateLocation(
                    TestRepaceMeasureEntry(
                        userId,
                        1,
                        measureJson
                    )
                )
            }
        ).awaitAll()
    } catch (e: Exception) {
        // A failure inside the async block is rethrown by awaitAll and ends here, printed rather
        // than passed to the caller.
        e.printStackTrace()
    }
}
