/*
 * Renders a laid-out view into a bitmap, saves it as a JPEG in the shared Pictures collection and
 * opens a share chooser for it. The constructor keeps an activity, a view or binding, a height
 * box, a width and a kind, and run picks a branch by kind, casting each stored object to the type
 * that branch expects. On Android Q and later the image is written through MediaStore. Before Q it
 * is written to the public Pictures directory and shared through a FileProvider URI. Kind 1
 * finishes its activity after the chooser, while the other branch sets shareLaunched on its
 * activity instead.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import app.base.BaseActivity
import app.binding.ShareBinding
import app.dispatch.CallbackDispatcher
import logging.Logger
/* Kind 0 (SyncJob, SyncRecord, SyncContext, SyncRetryRunnable) is a copied piece of Google DataTransport's uploader whose fields are private in the library, and nothing in the app builds it: kept, outside the build.
import app.record.SyncContext
import app.record.SyncRecord
*/
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailShareActivity
import com.norvalia.repace.features.dorriLio.DorriLioShareResultActivity
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref

/**
 * The height is kept as a Ref.IntRef and read only inside run, so a value stored into it after
 * construction but before run is the one used for the bitmap.
 */
class ShareRunnable : Runnable {
    // 0 runs a sync job, 1 shares an exercise prescription, anything else shares an LT test result
    @JvmField
    val kind: Int
    /**
     * The activity the branch casts to, uses for content access and starts the chooser from.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val value: Int
    /**
     * The Ref.IntRef whose element gives the bitmap height.
     */
    @JvmField
    val third: Any?

    constructor(first: BaseActivity<*>, second: Any?, height: Ref.IntRef, value: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = height
        this.value = value
    }

    /* Kind 0 is outside the build (see the note at the imports).
    /**
     * Always builds kind 0. value is passed on to sync, and is raised by one when the record is
     * rescheduled.
     */
    constructor(caller: SyncJob, record: SyncRecord, value: Int, runnable: Runnable) {
        this.kind = 0
        this.first = caller
        this.second = record
        this.value = value
        this.third = runnable
    }
    */

    override fun run() {
        // Only 1 has its own branch, so every other kind, 0 included, takes the LT result branch
        // below.
        when (kind) {
            /* Kind 0 is outside the build (see the note at the imports).
            0 -> {
                val job = first as SyncJob
                val record = second as SyncContext
                val callback = third as Runnable
                val queue = job.taskQueue
                try {
                    // The dispatcher is queued on every run, before the connectivity check.
                    queue.enqueue(CallbackDispatcher(3, job.taskInfo!!))
                    val info = (job.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    // With no active network, or one that is not connected, a SyncRetryRunnable
                    // with the same record and value is queued instead of syncing now.
                    if (info != null && info.isConnected) {
                        job.sync(record, value)
                    } else {
                        queue.enqueue(SyncRetryRunnable(job, record, value))
                    }
                } catch (e: SynchronizationException) {
                    // Only SynchronizationException is caught here, and it reschedules with value
                    // + 1, so 2 becomes 3. Other exceptions still propagate.
                    job.scheduler!!.schedule(record, value + 1)
                } finally {
                    // The callback runs on every path, including when an exception escapes.
                    callback.run()
                }
            }
            */
            1 -> {
                val activity = first as ExercisePrescriptionDetailShareActivity
                val view = second as LinearLayout
                val height = third as Ref.IntRef
                val unused = ExercisePrescriptionDetailShareActivity.unusedZero
                // createBitmap throws if either size is zero or negative. With width 1080 and
                // height 2400, ARGB_8888 uses 4 bytes a pixel, so 1080 × 2400 × 4 = 10,368,000
                // bytes.
                val bitmap = Bitmap.createBitmap(value, height.element, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val backgroundDrawable = view.background
                // Fills the canvas first with the background, or with white if there is none, so
                // the JPEG has an opaque base, since JPEG stores no alpha.
                if (backgroundDrawable != null) {
                    backgroundDrawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                view.draw(canvas)
                // The name is the current time in milliseconds, so two runs in the same
                // millisecond produce the same display name.
                val imageName = System.currentTimeMillis().toString() + ".jpg"
                var shareScreenshot: OutputStream? = null
                // From Q on, the image goes into the shared collection through MediaStore, with no
                // direct file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver: ContentResolver? = activity.getContentResolver()
                    if (resolver != null) {
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // insert may return null. In that case nothing is written, no chooser
                        // opens and the activity is not finished.
                        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        shareScreenshot = if (uri != null) {
                            resolver.openOutputStream(uri)
                        } else {
                            null
                        }
                        // use closes the stream after writing, even if compress throws. Quality
                        // 100 is the highest JPEG quality.
                        shareScreenshot?.use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        }
                        // The share intent carries the content URI from the insert as its stream.
                        if (uri != null) {
                            activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val share = Intent()
                            share.setAction(Intent.ACTION_SEND)
                            share.setType("image/*")
                            share.putExtra(Intent.EXTRA_SUBJECT, "")
                            share.putExtra(Intent.EXTRA_TEXT, "")
                            share.putExtra(Intent.EXTRA_STREAM, uri)
                            // If no app can take the intent, the failure is only logged, and the
                            // activity is still finished.
                            try {
                                activity.startActivity(Intent.createChooser(share, "Share Screenshot"))
                            } catch (e: ActivityNotFoundException) {
                                Logger.warn("No App Available")
                            }
                            // Reached only when the insert returned a URI.
                            activity.finishWithoutAnimation()
                        }
                    }
                } else {
                    // Before Q the file is written straight into public external storage.
                    val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val imageFile = File(imagePath, imageName)
                    // getUriForFile throws IllegalArgumentException if the provider registered
                    // under this authority does not cover the Pictures path.
                    val uriForFile = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile)
                    activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val share = Intent()
                    share.setAction(Intent.ACTION_SEND)
                    share.setType("image/*")
                    share.putExtra(Intent.EXTRA_SUBJECT, "")
                    share.putExtra(Intent.EXTRA_TEXT, "")
                    share.putExtra(Intent.EXTRA_STREAM, uriForFile)
                    // The file is written before the chooser starts, so the receiving app gets a
                    // complete image.
                    shareScreenshot = FileOutputStream(imageFile)
                    shareScreenshot.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                    try {
                        // As on the Q path, a missing target app is only logged, and finishing
                        // still follows.
                        activity.startActivity(Intent.createChooser(share, "Share Screenshot"))
                    } catch (e: ActivityNotFoundException) {
                        Logger.warn("No App Available")
                    }
                    // On this path the activity is always finished, even if no app took the share.
                    activity.finishWithoutAnimation()
                }
            }
            else -> {
                // The LT result branch. It draws binding.linearLayout the same way as kind 1, but
                // it never finishes the activity.
                val activity = first as DorriLioShareResultActivity
                val binding = second as ShareBinding
                val height = third as Ref.IntRef
                val unused = DorriLioShareResultActivity.unusedZero
                val view = binding.linearLayout
                // Same sizing as kind 1: value is the width and height.element is the height.
                val bitmap = Bitmap.createBitmap(value, height.element, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val backgroundDrawable = view.background
                if (backgroundDrawable != null) {
                    backgroundDrawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                view.draw(canvas)
                // The millisecond timestamp name has the same collision case as kind 1.
                val imageName = System.currentTimeMillis().toString() + ".jpg"
                var shareScreenshot: OutputStream? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver: ContentResolver? = activity.getContentResolver()
                    if (resolver != null) {
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // A null URI here skips writing and sharing, and shareLaunched stays
                        // unchanged.
                        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        shareScreenshot = if (uri != null) {
                            resolver.openOutputStream(uri)
                        } else {
                            null
                        }
                        // The stream is closed after compression, the same as in kind 1.
                        shareScreenshot?.use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        }
                        if (uri != null) {
                            activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val share = Intent()
                            share.setAction(Intent.ACTION_SEND)
                            share.setType("image/*")
                            share.putExtra(Intent.EXTRA_SUBJECT, "")
                            // Only this Q path puts the LT TEST RESULT text in the share. The
                            // pre-Q path below sends its default text.
                            share.putExtra(Intent.EXTRA_TEXT, "LT TEST RESULT")
                            share.putExtra(Intent.EXTRA_STREAM, uri)
                            try {
                                activity.startActivity(Intent.createChooser(share, "Share Screenshot"))
                                // Set only after startActivity returns without throwing, so a
                                // missing target app leaves it unchanged.
                                activity.shareLaunched = true
                            } catch (e: ActivityNotFoundException) {
                                // On this path a missing target app is logged through
                                // Logger.error.
                                Logger.error("No App Available")
                            }
                        }
                    }
                } else {
                    val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val imageFile = File(imagePath, imageName)
                    // The authority is the app package name plus ".provider", and it must match
                    // the provider that serves this file.
                    val uriForFile = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile)
                    activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val share = Intent()
                    share.setAction(Intent.ACTION_SEND)
                    share.setType("image/*")
                    share.putExtra(Intent.EXTRA_SUBJECT, "")
                    share.putExtra(Intent.EXTRA_TEXT, "")
                    share.putExtra(Intent.EXTRA_STREAM, uriForFile)
                    // The image is written before the chooser opens, so the shared URI points to a
                    // finished file.
                    shareScreenshot = FileOutputStream(imageFile)
                    shareScreenshot.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                    try {
                        activity.startActivity(Intent.createChooser(share, "Share Screenshot"))
                        // The same rule as on the Q path: shareLaunched becomes true only when the
                        // chooser actually started.
                        activity.shareLaunched = true
                    } catch (e: ActivityNotFoundException) {
                        Logger.warn("No App Available")
                    }
                }
            }
        }
    }
}
