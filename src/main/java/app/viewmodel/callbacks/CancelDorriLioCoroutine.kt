package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** The test is stopped from the countdown notification: its data are dropped. */
class CancelDorriLioCoroutine(private val viewModel: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cancelDorriLioCoroutine()
    }
}
