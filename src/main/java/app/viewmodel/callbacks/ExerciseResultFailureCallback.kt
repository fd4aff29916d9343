/*
 * Failure callback bound to one exercise-result payload. When invoked, it reports that payload's
 * upload as failed with the received failure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.viewModel.ExerciseResultViewModel

class ExerciseResultFailureCallback(viewModel: ExerciseResultViewModel, payload: PayloadExResult) : Function1<Failure, Unit> {
    private val viewModel: ExerciseResultViewModel
    private val payload: PayloadExResult

    init {
        this.viewModel = viewModel
        this.payload = payload
    }

    override fun invoke(exception: Failure) {
        // The payload stored at construction tells the view model which upload failed.
        this.viewModel.onUploadFailed(this.payload, exception)
    }
}
