package app.viewmodel.callbacks

import app.exresult.entity.TestLocationEntry
import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * One list of stored GPS points (from DorriLioLocationCollector) gives the outdoor LT test its
 * current speed and distance. The continuation argument of the Java caller is not used.
 */
class DorriLioLocationJob(
    private val locations: List<*>,
    private val viewModel: DorriLioViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateSpeedAndDistance(locations.filterIsInstance<TestLocationEntry>(), viewModel)
    }
}
