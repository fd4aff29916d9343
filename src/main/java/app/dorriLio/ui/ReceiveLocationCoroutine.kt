/*
 * Collects the view model's smo2Samples flow into a collector built on that same view model,
 * suspending for as long as the collection runs.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import app.viewmodel.callbacks.DorriLioLocationCollector as Smo2SampleCollector

// ── Coroutine block from DorriLioStartOutdoorFragment.receiveLocationInfo ──
class ReceiveLocationCoroutine(
    private val fragment: DorriLioStartOutdoorFragment
) {
    suspend fun run() {
        val vm = fragment.getViewModel()
        vm.smo2Samples.collect(Smo2SampleCollector(vm))
    }
}
