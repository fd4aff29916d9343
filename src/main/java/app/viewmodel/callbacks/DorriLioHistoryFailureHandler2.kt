/*
 * Failure callback that ignores the Failure value and runs the history view model's
 * historyFailureCoroutine in viewModelScope, so the work stops once the view model is cleared.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import kotlinx.coroutines.launch

internal class DorriLioHistoryFailureHandler2(private val viewModel: DorriLioHistoryViewModel) : Function1<Failure, Unit> {
    override fun invoke(it: Failure) {
        viewModel.viewModelScope.launch {
            viewModel.historyFailureCoroutine()
        }
    }
}
