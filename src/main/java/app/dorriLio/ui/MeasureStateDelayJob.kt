/*
 * Sets the stored measure state to 3, then waits for DataPreloadBlock to finish on the IO
 * dispatcher. After a 3000 ms delay, it resumes the test.
 */
package app.dorriLio.ui

import database.AppPreferences
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun measureStateDelayJob(fragment: PreDorriLioTreadmillFragment) {
    AppPreferences.setMeasureState(3)
    withContext(Dispatchers.IO, DataPreloadBlock())
    fragment.delayUI(3000) {
        fragment.resumeTest()
    }
}
