/*
 * Re-uploads a locally stored exercise result. On the IO dispatcher, it looks up the saved result
 * row by the info's exResultUUID and then maps the info to a request model. It passes both to
 * uploadDataResult. If there is no id or no matching row, it posts ServerForbidden to
 * uploadErrorView and stops before any upload.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import app.network.error.ServerForbidden
import app.exresult.entity.ResultEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncDataResultCoroutine2(private val info: ExerciseResultInfo, private val viewModel: ExerciseResultViewModel) {
    suspend operator fun invoke() {
        val resultEntry = run { withContext(Dispatchers.IO) { SyncDataExResultDbCoroutine(info, viewModel)() } }
        if (resultEntry == null) {
            IllegalArgumentException()
            viewModel.uploadErrorView.postValue(ServerForbidden())
            return
        }
        val resultModel = run { withContext(Dispatchers.IO) { SyncDataS3UploadCoroutine(info, viewModel)() } }
        // The payload pairs the stored row's uuid with the freshly mapped request model.
        viewModel.uploadDataResult(PayloadExResult(resultEntry.uuid, resultModel))
    }

    private class SyncDataS3UploadCoroutine(private val info: ExerciseResultInfo, private val viewModel: ExerciseResultViewModel) {
        suspend operator fun invoke(): ExerciseResultModel {
            val resultModel = info.mapToRequest()
            return resultModel
        }
    }

    private class SyncDataExResultDbCoroutine(private val info: ExerciseResultInfo, private val viewModel: ExerciseResultViewModel) {
        suspend operator fun invoke(): ResultEntry? {
            // A null id returns null at once, and the caller handles that the same way as a
            // missing row.
            val exResultUUID = info.exResultUUID ?: return null
            return viewModel.localStore.resultDao.getMemberByUuid(exResultUUID)
        }
    }
}
