package app.dorriLio.ui

import app.base.runOnMain

class LocationUpdateHandler(private val fragment: DorriLioStartOutdoorFragment) : (kotlin.Pair<*, *>) -> Unit {
    override fun invoke(it: kotlin.Pair<*, *>) {
        // The pair is passed on untyped; the update work runs on the main thread.
        fragment.runOnMain { HandleLocationUpdatedCoroutine(fragment, it).run() }
    }
}
