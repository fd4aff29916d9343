/*
 * Suspends until the fragment's awaitTestState returns and does nothing else.
 */
package app.dorriLio.ui

suspend fun measureStateJob(fragment: PreDorriLioTreadmillFragment) {
    fragment.awaitTestState()
}
