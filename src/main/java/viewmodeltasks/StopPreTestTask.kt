package viewmodeltasks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope

/** The rest is stopped from the countdown notification: the test is dropped. */
class StopPreTestTask(private val model: DorriLioViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.stopPreTest()
    }
}
