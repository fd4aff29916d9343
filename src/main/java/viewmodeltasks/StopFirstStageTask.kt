package viewmodeltasks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** A stop during the first stage: there is no result to keep, so the test is dropped. */
class StopFirstStageTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.cancelDorriLio()
    }
}
