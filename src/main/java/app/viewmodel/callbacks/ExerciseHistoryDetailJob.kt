/*
 * Turns an exercise-detail response into view-model state. On success the body is parsed into
 * ExerciseResultInfo, marked uploaded, used to build the detail model, and then published as an
 * event. A false or null success flag reports a ServerError.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import app.network.error.ServerError
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import extensions.setEvent

internal suspend fun exerciseHistoryDetailJob(
    response: ResBaseModel,
    viewModel: ExerciseDetailViewModel,
) {
    val isSuccess = response.success ?: false
    if (isSuccess) {
        val resultInfo: ExerciseResultInfo? =
            Formatter.parseResponse(response, ExerciseResultInfo::class.java)

        // A successful response with an unparseable body falls through with no update and no
        // error.
        if (resultInfo != null) {
            resultInfo.setResultUploaded()
            viewModel.buildDetailModel(resultInfo)

            viewModel.mutableResultInfo.setEvent(resultInfo)
        }
    } else {
        viewModel.handleFailure(ServerError())
    }
}
