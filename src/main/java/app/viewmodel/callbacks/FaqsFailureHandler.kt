/*
 * Failure callback that passes each received failure straight to the FAQs view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.FAQsViewModel

class FaqsFailureHandler(receiver: FAQsViewModel) : Function1<Failure, Unit> {
    private val receiver: FAQsViewModel

    init {
        this.receiver = receiver
    }

    override fun invoke(failure: Failure) {
        this.receiver.handleFailure(failure)
    }
}
