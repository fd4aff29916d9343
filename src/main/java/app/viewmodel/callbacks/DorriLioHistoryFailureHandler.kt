/*
 * Failure callback that forwards each failure it receives to the history detail view model's
 * handleFailure, using the view model given at construction.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel

class DorriLioHistoryFailureHandler(receiver: DorriLioHistoryDetailViewModel) : Function1<Failure, Unit> {
    private val receiver: DorriLioHistoryDetailViewModel

    init {
        this.receiver = receiver
    }

    override fun invoke(failure: Failure) {
        this.receiver.handleFailure(failure)
    }
}
