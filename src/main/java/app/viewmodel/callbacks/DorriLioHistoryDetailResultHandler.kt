package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel

class DorriLioHistoryDetailResultHandler(
    private val viewModel: DorriLioHistoryDetailViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        // Exactly one handler runs; DorriLioHistoryDetailRef returns at once and does its work in a
        // coroutine.
        result.fold(
            DorriLioHistoryFailureHandler(viewModel),
            DorriLioHistoryDetailRef(viewModel)
        )
    }
}
