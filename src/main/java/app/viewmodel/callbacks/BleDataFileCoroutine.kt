package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioResultViewModel
import java.io.File
import com.norvalia.repace.RepaceApplication

/**
 * Coroutine that creates, if missing, and returns the BLE data file
 * in the "dorrilio" folder of the app's files directory.
 */
class BleDataFileCoroutine(
    private val viewModel: DorriLioResultViewModel,
    private val bleFileName: String,
) {
    /**
     * Existing folder and file are reused, not truncated, so earlier data stays. createNewFile
     * throws IOException if the folder could not be made.
     */
    fun execute(): File {
        val dorriLioDir = File(RepaceApplication.instance.filesDir, "dorrilio")
        if (!dorriLioDir.exists()) {
            dorriLioDir.mkdirs()
        }

        val bleDataFile = File(dorriLioDir, bleFileName)
        if (!bleDataFile.exists()) {
            bleDataFile.createNewFile()
        }

        return bleDataFile
    }
}
