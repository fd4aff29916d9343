package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel

class DorriLioHistoryDetailResultHandler(
    private val viewModel: DorriLioHistoryDetailViewModel
) : (Either<*, *>) -> Unit {
    override fun invoke(result: Either<*, *>) {
        // Exactly one handler runs; DorriLioHistoryDetailRef returns at once and does its work in a
        // coroutine.
        result.fold(
            DorriLioHistoryFailureHandler(viewModel),
            DorriLioHistoryDetailRef(viewModel)
        )
    }
}
