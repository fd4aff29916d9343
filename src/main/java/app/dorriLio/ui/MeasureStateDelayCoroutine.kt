/*
 * Runs after the three-second delay scheduled by HandleMeasureStateCoroutine and begins outdoor
 * measurement.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment

class MeasureStateDelayCoroutine(private val fragment: DorriLioStartOutdoorFragment) {

    fun invokeSuspend() {
        fragment.beginOutdoorMeasurement()
    }
}
