/*
 * Casts each location pair to two Doubles and handles it in a HandleLocationUpdatedCoroutine
 * launched on the main thread.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment

class LocationUpdateHandler(private val fragment: DorriLioStartOutdoorFragment) : (kotlin.Pair<*, *>) -> Unit {
    override fun invoke(it: kotlin.Pair<*, *>) {
        fragment.launchOnMain { HandleLocationUpdatedCoroutine(fragment, it as Pair<Double, Double>).invokeSuspend() }
    }
}
