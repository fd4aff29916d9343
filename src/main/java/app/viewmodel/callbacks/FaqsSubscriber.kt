package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.FAQsViewModel
import com.norvalia.repace.core.exception.Failure

class FaqsSubscriber(private val viewModel: FAQsViewModel) :
    (Either<Failure, Any?>) -> Unit {

    /**
     * Only one runs per call: a Left goes to GetFaqsError, a Right to GetFaqsRef.
     */
    override fun invoke(it: Either<Failure, Any?>) {
        it.fold(
            GetFaqsError(viewModel),
            GetFaqsRef(viewModel)
        )
    }
}
