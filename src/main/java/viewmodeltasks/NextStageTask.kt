package viewmodeltasks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** The stage is over and the analysis goes on: the rest before the next stage follows. */
class NextStageTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.restTestNavigation()
    }
}
