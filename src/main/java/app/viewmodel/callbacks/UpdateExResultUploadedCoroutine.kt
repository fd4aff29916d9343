/*
 * Marks a stored exercise result as uploaded, keeps its BLE data file name in step with the
 * payload, and returns the payload body.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.PayloadExDataBody
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.viewModel.ExerciseResultViewModel

suspend fun ExerciseResultViewModel.updateExResultUploadedCoroutine(
    exerciseResult: PayloadExResult
): PayloadExDataBody {
    // Lookup and save errors are printed and swallowed and a missing record is skipped; in every
    // case the payload's dataBody is still returned.
    try {
        localStore.resultDao.getMemberByUuid(exerciseResult.exResultUUID)?.let { record ->
            record.uploaded = 1
            exerciseResult.dataBody.bleData?.let { record.bleDataFile = it }
            localStore.resultDao.insertMember(record)
        }
    } catch (e: Exception) { e.printStackTrace() }
    return exerciseResult.dataBody
}
