package app.transfer

import android.content.Context

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

import logging.Logger

import java.io.File


/**
 * fileName becomes the upload key. filePath only locates the local file.
 */
class FileUploader(val fileName: String) {

    // 업로드 결과를 전달하기 위한 콜백 인터페이스 정의
    interface UploadCallback {
        fun onProgress(current: Long, total: Long)  // 진행률을 업데이트하는 메서드
        fun onComplete()
        fun onError(errorMessage: String)
    }

    // 업로드 콜백을 저장할 변수
    var callback: UploadCallback? = null

    // 파일 업로드 함수
    fun upload(context: Context, filePath: String) {
        val file = File(filePath)
        // If no transfer utility is returned, the upload never starts and no callback fires.
        val transferUtility = S3Transfer.transferUtility(context)

        // 파일 업로드 시작
        val uploadObserver = transferUtility?.upload(fileName, file)

        // 업로드 상태 모니터링 및 콜백 설정
        uploadObserver?.setTransferListener(UploadListener())
    }

    // 업로드 리스너 - 진행 상태와 완료를 감지
    inner class UploadListener : TransferListener {
        override fun onProgressChanged(id: Int, current: Long, total: Long) {
            // 업로드 진행 상황 기록
            Logger.log("onProgressChanged: $id, total: $total, current: $current")
            // Raw byte counts are passed through unchanged, so any percentage is left to the
            // callback.
            callback?.onProgress(current, total)
        }

        override fun onStateChanged(id: Int, state: TransferState) {
            // Only COMPLETED triggers onComplete. Every other state change is ignored.
            if (state == TransferState.COMPLETED) {
                // 업로드 완료 시 콜백 호출
                callback?.onComplete()
            }
        }

        override fun onError(id: Int, ex: Exception) {
            // 업로드 에러 처리
            Logger.log("Error during upload: $id $ex")
            // The callback receives only ex.toString(). The transfer id goes to the log alone.
            callback?.onError(ex.toString())
        }
    }
}
