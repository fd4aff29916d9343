package viewmodeltasks

import app.viewmodel.callbacks.DorriLioStartCoroutine
import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** A stage screen opens: the stage tables are emptied and samples count as stage data. */
class StartStageTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DorriLioStartCoroutine(model)
    }
}
