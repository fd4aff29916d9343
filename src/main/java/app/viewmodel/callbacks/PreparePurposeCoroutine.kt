/*
 * Works out a protocol type and onset speed from the history Bundle or from AppPreferences,
 * reading preferences on the IO dispatcher, then asks Externer.getPurpose on IO. The returned
 * codes switch fields on a fresh BooleanFlags, which is emitted through mutablePrescriptions.
 */
package app.viewmodel.callbacks

import android.os.Bundle
import com.norvalia.library.repace.Externer
import com.norvalia.repace.viewModel.ExercisePrescriptionViewModel
import database.AppPreferences
import logging.Logger
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import extensions.setEvent

/**
 * Coroutine that asks [Externer] for the purposes matching the protocol type
 * and onset speed, then publishes them to the view model as [BooleanFlags].
 */
class PreparePurposeCoroutine(
    private val arguments: Bundle,
    private val viewModel: ExercisePrescriptionViewModel,
) {
    suspend fun execute(scope: CoroutineScope) {
        // When FROM_HISTORY is absent or false, both values come from preferences and the LTT keys
        // are ignored.
        val isFromHistory = arguments.getBoolean("FROM_HISTORY", false)

        val onsetSpeed = if (isFromHistory) {
            arguments.getDouble("LTT_DETAIL_ONSET", 0.0)
        } else {
            withContext(Dispatchers.IO) { AppPreferences.getSpeed() }
        }

        val protocolType = if (isFromHistory) {
            val typeFromBundle = arguments.getInt("LTT_PROTOCOL_TYPE", -1)
            // Zero, a negative value or a missing key (default -1) falls back to the stored
            // protocol.
            if (typeFromBundle > 0) {
                typeFromBundle
            } else {
                withContext(Dispatchers.IO) { AppPreferences.getProtocol().protocol }
            }
        } else {
            withContext(Dispatchers.IO) { AppPreferences.getProtocol().protocol }
        }

        Logger.log("getPurpose protocolType: $protocolType, onset: $onsetSpeed")

        val purposes = scope.async(Dispatchers.IO) {
            Externer.getPurpose(protocolType, onsetSpeed)
        }

        val purposeArray = purposes.await()
        Logger.log("getPurpose = ${Arrays.toString(purposeArray)}")

        val flags = BooleanFlags()
        // Codes 1, 2 and 3 set enabled, connected and ready; other codes are ignored and repeats
        // change nothing, e.g. [3, 1, 3] sets only ready and enabled.
        purposeArray.forEach {
            when (it) {
                1 -> flags.enabled = true
                2 -> flags.connected = true
                3 -> flags.ready = true
            }
        }

        viewModel.mutablePrescriptions.setEvent(flags)
    }
}
