/*
 * Resets the stored gain to 0, then runs GainRequestBlock and GainResultBlock one after the other
 * on the IO dispatcher.
 */
package app.test.ui

import ble.GainRequestBlock
import ble.GainResultBlock
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestGainResult() {
    AppPreferences.updateGain(0)
    withContext(Dispatchers.IO, GainRequestBlock(null))
    withContext(Dispatchers.IO, GainResultBlock(null))
}
