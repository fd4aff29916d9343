package app.profilesetting

import logging.Logger
import app.transfer.FileUploader
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class UploadCallback(
    private val activity: ProfileSettingActivity,
    private val fileName: String
) : FileUploader.UploadCallback {
    /**
     * Progress updates are ignored. Only onError and onComplete hide the progress indicator.
     */
    override fun onProgress(current: Long, total: Long) {
    }

    override fun onError(e: String) {
        activity.hideProgress()
        // The message may be null and is logged as it is.
        Logger.log("Error : $e")
    }

    override fun onComplete() {
        if ("Success".equals("Success", ignoreCase = true)) {
            activity.hideProgress()
            val url = "https://s3.ap-northeast-2.amazonaws.com/example-bucket/" + fileName
            activity.uploadedUrl = url
            if (url.isNotEmpty()) Logger.log("Uploaded : $url")
        }
    }
}
