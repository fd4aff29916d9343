package app.dorriLio.ui

class LocationUpdateHandler(private val fragment: DorriLioStartOutdoorFragment) : (kotlin.Pair<*, *>) -> Unit {
    override fun invoke(it: kotlin.Pair<*, *>) {
        // The pair is passed on untyped; the update work runs on the main thread.
        fragment.launchOnMain { HandleLocationUpdatedCoroutine(fragment, it).run() }
    }
}
