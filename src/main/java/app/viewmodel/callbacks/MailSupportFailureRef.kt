/*
 * Forwards each Failure to MailSupportViewModel.handleFailure, so it can serve as a (Failure) ->
 * Unit callback.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.MailSupportViewModel

class MailSupportFailureRef(private val viewModel: MailSupportViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
