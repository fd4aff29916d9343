/*
 * Upload listener for the profile settings screen. On error it hides progress and logs the
 * message. On completion it hides progress, builds the URL from the server URL, S3Transfer.BUCKET
 * and fileName, and stores it in uploadedUrl.
 */
package app.profilesetting

import app.transfer.S3Transfer
import app.di.NetworkModule
import logging.Logger
import app.transfer.FileUploader
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class UploadCallback(
    private val activity: ProfileSettingActivity,
    private val fileName: String
) : FileUploader.UploadCallback {
    /**
     * Progress updates are ignored.
     */
    override fun onProgress(current: Long, total: Long) {
    }

    override fun onError(e: String) {
        activity.hideProgress()
        Logger.log("Error : $e")
    }

    override fun onComplete() {
        if ("Success".equals("Success", ignoreCase = true)) {
            activity.hideProgress()
            val url = NetworkModule.serverUrl(activity) + S3Transfer.BUCKET + "/" + fileName
            activity.uploadedUrl = url
            if (url.isNotEmpty()) Logger.log("Uploaded : $url")
        }
    }
}
