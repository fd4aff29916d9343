package app.viewmodel.callbacks

import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Sends again an LT result stored on the device but not uploaded: the summary from [result], the
 * raw BLE data from the file kept with the local result (idResultPref). The outcome arrives like a
 * first upload's (saveResult or the upload error).
 */
class SyncDataResultJob(
    private val result: DorriLioResultUI,
    private val viewModel: DorriLioResultViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val payload = PayloadLTResult(result.idResultPref, RequestDorriLioResultModel.fromDorriLioResult(result))
        val bleData = withContext(Dispatchers.IO) {
            val path = bleDataFilePathJob(viewModel, payload)
            File(path).takeIf { path.isNotEmpty() && it.isFile }?.readText()
        }
        payload.dataBody.bleData = bleData
        viewModel.uploadDorriLioResult(payload)
    }
}
