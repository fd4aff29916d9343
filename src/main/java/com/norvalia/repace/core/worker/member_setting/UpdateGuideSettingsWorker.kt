/*
 * Background job that writes a guide value from the input data into the stored member settings, or
 * into a fresh default model, and saves the whole model through the repository; any exception
 * becomes a failure.
 */
package com.norvalia.repace.core.worker.member_setting

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norvalia.repace.model.ResMemberSettingModel
import database.AppPreferences
import app.data.remote.ExerciseRepository

class UpdateGuideSettingsWorker(context: Context, val workerParameters: WorkerParameters, val repository: ExerciseRepository): CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        return try {
            // A missing key or a non-Int value, such as a Long, gives 0.
            val guide = workerParameters.inputData.keyValueMap["data"] as? Int ?: 0
            val memberSetting = AppPreferences.getMemberSetting()?: ResMemberSettingModel()
            memberSetting.guide = guide
            repository.saveMemberSetting(memberSetting)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
