/*
 * Runs one step of a chunked update as a Runnable, reading the chunk arrays from static fields on
 * BleService. Kinds 0 and 1 report progress and send a chunk, or report completion and write a
 * one-byte finishing packet. Kinds 2 and 3 pass the next index to the service's send methods.
 */
package ble

import com.norvalia.repace.service.ble.BleService

import timber.log.Timber

/**
 * Kinds 0 and 1 send the main or module update chunk at [index], or finish
 * that update once [index] is past the last chunk; kinds 2 and 3 move on to
 * the next index.
 */
class BleTask(val index: Int, val service: BleService, val kind: Int) : Runnable {

    /**
     * Takes the service first; both constructors build the same task.
     */
    constructor(service: BleService, index: Int, kind: Int) : this(index, service, kind)

    override fun run() {
        when (kind) {
            0 -> {
                val dat = BleService.mainUpdateData
                // When mainUpdateData is null, the task neither sends nor finishes anything.
                if (dat != null) {
                    // Any index outside the array, including a negative one, counts as finished.
                    // For example, with 10 chunks, index 9 sends the last chunk and index 10
                    // finishes.
                    if (index >= 0 && index < dat.size) {
                        service.reportUpdateProgress(160, index)
                        service.sendUpdateChunk(160, index, dat[index])
                    } else {
                        Timber.d("finishMainUpdate")
                        service.reportUpdateProgress(176, 0)
                        
                        service.write(
                            BleService.buildPacket(
                                176,
                                byteArrayOf(0)
                            )
                        )
                    }
                }
            }
            1 -> {
                val dat = BleService.moduleUpdateData
                // Same flow as kind 0, but with the module data and codes 32 and 48.
                if (dat != null) {
                    if (index >= 0 && index < dat.size) {
                        service.reportUpdateProgress(32, index)
                        service.sendUpdateChunk(32, index, dat[index])
                    } else {
                        Timber.d("finishModuleUpdate")
                        service.reportUpdateProgress(48, 0)
                        service.write(
                            BleService.buildPacket(
                                48,
                                byteArrayOf(0)
                            )
                        )
                    }
                }
            }
            // Every kind other than 0, 1 and 2 takes the module path below; index 4, for example,
            // requests chunk 5.
            2 -> service.sendMainChunk(index + 1)
            else -> service.sendModuleChunk(index + 1)
        }
    }
}
