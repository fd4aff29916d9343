package app.viewmodel.callbacks

import app.network.error.ServerConflict
import app.format.MeasureFormats
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioResultModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.setEvent

object DorriLioResultPostCoroutine {
    /**
     * A success of null counts as failure, the same as false.
     */
    suspend operator fun invoke(baseModel: ResBaseModel, viewModel: DorriLioResultViewModel, payload: PayloadLTResult) {

        if (baseModel.success == true) {

            val resultModel = MeasureFormats.Formatter.parseResponse(
                baseModel,
                ResDorriLioResultModel::class.java
            )

            val idResultPref = payload.idResultPref
            // withContext suspends until the local save finishes, so the save is done before
            // saveResult is set.
            withContext(Dispatchers.IO) {
                viewModel.saveResultLocally(idResultPref)
            }

            // saveResult gets the original response with the parsed ResDorriLioResultModel as its
            // data.
            viewModel.saveResult.setEvent(baseModel.withData(resultModel))
        } else {
            // The failure objects are created but not passed on.
            Throwable(baseModel.msg)
            ServerConflict()
            // A rejected response ends in the same postUploadError call as a transport failure in
            // DorriLioResultFailureLambda.
            viewModel.postUploadError(payload)
        }
    }
}
