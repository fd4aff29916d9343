package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.FAQsViewModel
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel

class FaqsSubscriber(private val viewModel: FAQsViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {

    /**
     * Only one runs per call: a Left goes to FaqsFailureHandler, a Right to GetFaqsRef.
     */
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(
            FaqsFailureHandler(viewModel),
            GetFaqsRef(viewModel)
        )
    }
}
