package app.viewmodel.callbacks

import app.exresult.entity.TestLocationEntry
import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Each new list of stored GPS points gives the outdoor test its current speed and distance. */
class Smo2SampleCollector(private val viewModel: DorriLioViewModel) : FlowCollector<List<TestLocationEntry>> {
    override suspend fun emit(value: List<TestLocationEntry>) {
        updateSpeedAndDistance(value, viewModel)
    }
}
