package app.dorriLio.ui

import kotlinx.coroutines.CoroutineScope

// File: DorriLioStartTreadmillFragment.kt
class MeasureStateCompletion(private val fragment: DorriLioStartFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Continues measurement once the 3000 ms delay scheduled by DorriLioMeasureStateJob has passed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.continueMeasurement()
    }
}
