/*
 * Completes an exercise result upload from its server response. A failed response reports the
 * payload as failed with a server conflict. A successful one is parsed, the payload is marked
 * uploaded on the IO dispatcher, and then the response is posted with the parsed data.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResponseExerciseResultModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import app.network.error.ServerConflict
import app.format.MeasureFormats.Formatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun postExerciseResultJob(response: ResBaseModel, viewModel: ExerciseResultViewModel, payload: PayloadExResult) {
    // A null success flag is treated the same as false.
    if (response.success != true) {
        val s = response.msg
        Throwable(s)
        viewModel.onUploadFailed(payload, ServerConflict())
        return
    }
    val exResponse = Formatter.parseResponse(response, ResponseExerciseResultModel::class.java)
    withContext(Dispatchers.IO) {
        viewModel.updateExResultUploadedCoroutine(payload)
    }
    // Posting waits until updateExResultUploadedCoroutine returns, so observers see the result
    // only after the payload is marked uploaded.
    viewModel.resBaseResultView.postValue(response.withData(exResponse))
}
