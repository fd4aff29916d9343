/*
 * Reports an upload error on failure, using the payload captured at construction; the Failure
 * argument itself is never read.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.viewModel.DorriLioResultViewModel

class DorriLioResultFailureLambda(
    private val viewModel: DorriLioResultViewModel,
    private val payload: PayloadLTResult
) : (Failure) -> Unit {

    override fun invoke(it2: Failure) {
        viewModel.postUploadError(payload)
    }
}
