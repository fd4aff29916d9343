/*
 * Downloads an S3 object into the app's filesDir under the same key and reports to one replaceable
 * callback. download starts the transfer and attaches a DownloadListener bound to that key; the
 * listener forwards completion, progress and errors, reading callback at each event.
 */
package app.transfer

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File


/** S3 파일 다운로드 래퍼 */
class FileDownloader {

    interface DownloadCallback {
        fun onComplete(fileKey: String)
        fun onProgress()
        fun onError()
    }

    var callback: DownloadCallback? = null

    /** 지정 key 파일을 로컬 filesDir로 다운로드 */
    fun download(context: Context, fileKey: String) {
        val file = File(context.filesDir, fileKey)
        val transferUtility = S3Transfer.transferUtility(context)
        // If S3Transfer returns no utility, no transfer starts and no callback ever fires.
        val observer = transferUtility?.download(fileKey, file)
        observer?.setTransferListener(DownloadListener(fileKey))
    }

    /** 다운로드 진행/완료/오류 콜백 수신자 */
    inner class DownloadListener(val fileKey: String) : TransferListener {

        override fun onStateChanged(id: Int, state: TransferState) {
            // Only COMPLETED is forwarded; other state changes are ignored.
            if (state == TransferState.COMPLETED) {
                callback?.onComplete(fileKey)
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            callback?.onProgress()
        }

        override fun onError(i: Int, ex: Exception) {
            callback?.onError()
        }
    }
}
