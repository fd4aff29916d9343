package viewmodeltasks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** The stage is stopped before its time ran: the test is dropped. */
class CancelTestTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.cancelDorriLio()
    }
}
