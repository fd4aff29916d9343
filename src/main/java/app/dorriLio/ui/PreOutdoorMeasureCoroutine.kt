package app.dorriLio.ui

/**
 * First coroutine of [PreDorriLioOutdoorFragment]'s measure-state handling;
 * waits for [awaitTestState].
 */
internal suspend fun PreDorriLioOutdoorFragment.preOutdoorMeasureCoroutine() {
    // Returns only after awaitTestState returns; nothing else happens here.
    awaitTestState()
}
