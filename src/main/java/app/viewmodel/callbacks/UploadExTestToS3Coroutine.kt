/*
 * Uploads an exercise result's BLE data file through FileUploader and reports progress and
 * completion through progressView and uploadResultView.
 */
package app.viewmodel.callbacks

import app.transfer.FileUploader
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import java.io.File
import extension.postResource

suspend fun ExerciseResultViewModel.uploadExTestToS3Coroutine(
    result: PayloadExResult,
    fileKey: String
) {
    val resultEntry = localStore.resultDao.getMemberByUuid(result.exResultUUID)
    // Without a stored record or file name, the upload uses temp.json in the same folder.
    val fileName = resultEntry?.bleDataFile ?: "temp.json"
    val fileDir = File(context.filesDir, "exerciseTest")
    if (!fileDir.exists()) {
        fileDir.mkdirs()
    }
    val file = File(fileDir, fileName)
    // A missing file is created empty so that the uploader is given an existing path.
    if (!file.exists()) {
        file.createNewFile()
    }

    FileUploader(fileKey).apply {
        upload(context, file.absolutePath)
        callback = object : FileUploader.UploadCallback {
            override fun onProgress(current: Long, total: Long) {
                // For example, 512 of 2048 gives 25; a total of 0 gives NaN or infinity, which
                // toInt turns into 0 or Int.MAX_VALUE.
                progressView.value = (current.toFloat() / total * 100).toInt()
            }

            override fun onComplete() {
                uploadResultView.postResource(result.dataBody)
            }

            override fun onError(msg: String) {
                Logger.log("uploadExTestToS3 onUploadError $msg")
                FirebaseCrashlytics.getInstance().recordException(Throwable("S3 uploadError $msg"))
                // Errors also post dataBody and set progress to 100, so observers move on just as
                // after a success.
                uploadResultView.postResource(result.dataBody)
                progressView.value = 100
            }
        }
    }
}
