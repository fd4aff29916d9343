/*
 * Creates WorkManager workers that need the shared ExerciseRepository by matching the requested
 * class name to one of two worker types. Returning null for any other name lets WorkManager fall
 * back to its default worker creation.
 */
package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.norvalia.repace.core.worker.get_last_prescription.GetLastPrescriptionWorker
import com.norvalia.repace.core.worker.member_setting.UpdateGuideSettingsWorker
import androidx.work.WorkerFactory
import app.data.remote.ExerciseRepository

class AppWorkerFactory(
    private val repository: ExerciseRepository
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matches against the fully qualified Java class names that WorkManager passes in.
        return when (workerClassName) {
            GetLastPrescriptionWorker::class.java.name -> {
                GetLastPrescriptionWorker(appContext, workerParameters, repository)
            }
            UpdateGuideSettingsWorker::class.java.name -> {
                UpdateGuideSettingsWorker(appContext, workerParameters, repository)
            }
            else -> null
        }
    }
}
