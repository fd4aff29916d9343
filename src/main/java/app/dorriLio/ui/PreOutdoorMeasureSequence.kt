package app.dorriLio.ui

import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Second coroutine of [PreDorriLioOutdoorFragment]'s measure-state handling.
 *
 * Performs:
 *  - [AppPreferences.setMeasureState] with `3`,
 *  - a step on the IO dispatcher,
 *  - a 3-second timer that then calls [resumeTest].
 */
internal suspend fun PreDorriLioOutdoorFragment.preOutdoorMeasureSequence() {
    // Suspends first; the 3-second timer starts only after this and the IO step finish.
    AppPreferences.setMeasureState(3)
    // The empty block only switches to IO and back.
    withContext(Dispatchers.IO) { }
    // Hold for 3 seconds, then resume.
    delayUI(3000) { resumeTest() }
}
