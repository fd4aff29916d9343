/*
 * Runs DataPreloadBlock on the IO dispatcher and waits for the fragment's test state only when
 * that block returns true.
 */
package app.test.ui

import androidx.viewbinding.ViewBinding
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reconnectCalibrationCommand(fragment: BaseTestFragment<ViewBinding>) {
    val response = withContext(Dispatchers.IO, DataPreloadBlock(null))
    if (response) {
        fragment.awaitTestState()
    }
}
