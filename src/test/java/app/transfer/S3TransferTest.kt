package app.transfer

import com.norvalia.repace.ServerTestBase
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Uploads and downloads go to the object store at the server's address. */
@RunWith(RobolectricTestRunner::class)
class S3TransferTest : ServerTestBase() {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 200 rounds of 50 ms looper time plus a 25 ms sleep; on timeout it returns
     * quietly, and the assertions after it then fail.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
        }
    }

    @Test
    fun uploadedFileIsStoredUnderItsKeyAndDownloadsBackIntoFilesDir() {
        val bytes = "sensor samples".toByteArray()
        val local = File(context.cacheDir, "samples.bin").apply { writeBytes(bytes) }
        var uploaded = false
        FileUploader("ble/samples.bin").apply {
            callback = object : FileUploader.UploadCallback {
                override fun onProgress(current: Long, total: Long) {}
                override fun onComplete() { uploaded = true }
                override fun onError(errorMessage: String) {}
            }
            upload(context, local.path)
        }
        waitFor { uploaded }
        // The bytes sit in S3Transfer.BUCKET under the key given to the uploader's constructor.
        assertArrayEquals(bytes, server.objects.get(S3Transfer.BUCKET, "ble/samples.bin"))

        var downloaded: String? = null
        FileDownloader().apply {
            callback = object : FileDownloader.DownloadCallback {
                override fun onComplete(fileKey: String) { downloaded = fileKey }
                override fun onProgress() {}
                override fun onError() {}
            }
            download(context, "ble/samples.bin")
        }
        waitFor { downloaded != null }
        assertEquals("ble/samples.bin", downloaded)
        // The key's slash gives a subdirectory under filesDir.
        assertArrayEquals(bytes, File(context.filesDir, "ble/samples.bin").readBytes())
    }
}
