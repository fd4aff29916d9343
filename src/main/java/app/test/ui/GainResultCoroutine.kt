package app.test.ui

import ble.GainRequestBlock
import ble.GainResultBlock
import database.AppPreferences
import kotlinx.coroutines.k0_2

suspend fun requestGainResult() {
    // The gain is reset to 0 before the request and result blocks are passed on, in that order.
    AppPreferences.updateGain(0)
    a0.a_2.L(k0_2.b, GainRequestBlock(null))
    a0.a_2.L(k0_2.b, GainResultBlock(null))
}
