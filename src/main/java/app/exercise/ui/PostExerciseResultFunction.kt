/*
 * Handles the reply to a posted exercise result. A null or unsuccessful reply shows its message as
 * an error. A successful reply for an "rx_exercise" result enqueues a one-time
 * GetLastPrescriptionWorker job.
 */
package app.exercise.ui

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.norvalia.repace.core.worker.get_last_prescription.GetLastPrescriptionWorker
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.ResBaseModel

class PostExerciseResultFunction(
    private val receiver: ExerciseCompleteActivity
) : (ResBaseModel?) -> Unit {
    override fun invoke(result: ResBaseModel?) {
        // This runs before the success check, so the indicator is hidden for every reply,
        // including null.
        receiver.hideLoading()

        // Handle result
        if (result?.success == true) {
            // A successful reply of any other type ends here with no further work.
            if (receiver.resultModel.typeId == "rx_exercise") {
                val getLastPrescriptionRequest =
                    OneTimeWorkRequestBuilder<GetLastPrescriptionWorker>()
                        .build()
                getLastPrescriptionRequest.let {
                    WorkManager.getInstance(receiver).enqueue(
                        listOf(it)
                    )
                }
            }

        } else {
            // Handle app failure (nếu có)
            receiver.showErrorMessage(result?.msg)
        }
    }
}
