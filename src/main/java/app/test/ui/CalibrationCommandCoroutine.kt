package app.test.ui

import androidx.viewbinding.ViewBinding
import ble.DataPreloadBlock
import kotlinx.coroutines.k0_2

suspend fun reconnectCalibrationCommand(fragment: BaseTestFragment<ViewBinding>) {
    // The cast throws if the result is not a Boolean, and awaitTestState runs only on true.
    val response = a0.a_2.L(k0_2.b, DataPreloadBlock(null)) as Boolean
    if (response) {
        fragment.awaitTestState()
    }
}
