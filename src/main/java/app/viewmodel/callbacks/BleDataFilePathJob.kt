/*
 * Returns the BLE data file path of the stored exercise result matching the payload's result id,
 * or an empty string when either is absent.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.viewModel.DorriLioResultViewModel

suspend fun bleDataFilePathJob(viewModel: DorriLioResultViewModel, payload: PayloadLTResult): String {
    val exerResult = viewModel.localStore.exerciseResultDao.getResultById(payload.idResultPref)
    val dataPath = exerResult?.bleDataFile
    return dataPath ?: ""
}
