/*
 * Background job that calls the exercise repository's getLastPrescription and reports success when
 * it returns; any exception becomes a failure result, and the call's return value is not used
 * here.
 */
package com.norvalia.repace.core.worker.get_last_prescription

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.remote.ExerciseRepository

class GetLastPrescriptionWorker(context: Context, workerParams: WorkerParameters, val repository: ExerciseRepository): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return try {
            repository.getLastPrescription()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
