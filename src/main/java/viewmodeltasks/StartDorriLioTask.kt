package viewmodeltasks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** The rest countdown is over: the stage screen follows. */
class StartDorriLioTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.finishPreTest()
    }
}
