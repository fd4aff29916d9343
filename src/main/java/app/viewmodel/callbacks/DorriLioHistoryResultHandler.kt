/*
 * Routes a history call's result: failures go to handleFailure, while a success launches
 * fetchDorriLioHistoryCoroutine in viewModelScope, so invoke returns at once and the work stops if
 * the view model is cleared.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import kotlinx.coroutines.launch

class DorriLioHistoryResultHandler(private val viewModel: DorriLioHistoryViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(results: Either<Failure, ResBaseModel>) {
        results.fold({ failure ->
            viewModel.handleFailure(failure)
        }) { list ->
            viewModel.viewModelScope.launch { viewModel.fetchDorriLioHistoryCoroutine(list) }
        }
    }
}
