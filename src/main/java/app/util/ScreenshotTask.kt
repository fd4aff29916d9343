/*
 * Turns a result screen into a JPEG, saves it to the shared Pictures collection and opens a share
 * chooser for it, or just hands a width to a callback. run switches on ScreenShare: one image path
 * draws the scroll content of an ExerciseResultActivity, the other stacks the top bar above the
 * scroll content of an RxExerciseShareResultActivity. Both image paths then choose storage by API
 * level: a MediaStore entry from 29, otherwise a file in the public Pictures directory exposed
 * through a FileProvider with authority "<package>.provider". The chooser is launched first, and
 * the JPEG is then compressed into the output stream for the same URI or file.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import callback.IntCallback
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.features.exercise.RxExerciseShareResultActivity
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Runs the job picked by [ScreenShare]: 0 hands [width] to an [IntCallback],
 * 1 and any other value save and share a screenshot of the target activity.
 */
class ScreenshotTask(width: Int, screenShare: Int, target: Any?) : Runnable {

    /**
     * Only 0 and 1 are matched explicitly; every other value, negatives included, takes the
     * RxExerciseShareResultActivity branch.
     */
    @JvmField
    val ScreenShare: Int = screenShare

    /**
     * Must be the type that the ScreenShare branch casts to, or the cast in run throws; a null
     * target throws as well.
     */
    @JvmField
    val target: Any? = target

    /**
     * Serves as the pixel width of every bitmap created and as the value passed in case 0;
     * createBitmap throws for zero or negative widths.
     */
    @JvmField
    val width: Int = width

    override fun run() {
        when (ScreenShare) {
            0 -> (target as IntCallback).onResult(width)
            1 -> {
                val resultActivity = target as ExerciseResultActivity
                val mBinding = resultActivity.binding
                // Height is the first scroll child's measured height minus the start button's
                // height, e.g. 2400 − 150 = 2250 px, so the bottom rows are clipped off; the views
                // must already be measured and laid out, since a height of zero or less makes
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(
                    width,
                    mBinding.scrollView.getChildAt(0).measuredHeight - mBinding.startButton.height,
                    Bitmap.Config.ARGB_8888
                )
                mBinding.scrollView.draw(Canvas(bitmap))
                // A millisecond timestamp serves as both the MediaStore display name and the file
                // name below API 29.
                val name = System.currentTimeMillis().toString() + ".jpg"
                // Stays null when the resolver or the insert yields nothing, so the use call at
                // the end is skipped and no image is written.
                var outputStream: OutputStream? = null
                // API 29+: save through MediaStore; older: file in Pictures shared via FileProvider
                if (Build.VERSION.SDK_INT >= 29) {
                    val contentResolver = resultActivity.contentResolver
                    if (contentResolver != null) {
                        // These raw keys are MediaStore's display name, MIME type and relative
                        // path columns, which place the entry under Pictures.
                        val values = ContentValues()
                        values.put("_display_name", name)
                        values.put("mime_type", "image/jpeg")
                        values.put("relative_path", Environment.DIRECTORY_PICTURES)
                        // insert returns null when no row could be created; in that case neither
                        // the chooser nor the write happens.
                        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        if (uri != null) {
                            resultActivity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // A standard ACTION_SEND intent carrying the content URI as
                            // EXTRA_STREAM, with empty subject and text.
                            val intent = Intent()
                            intent.action = "android.intent.action.SEND"
                            intent.type = "image/*"
                            intent.putExtra("android.intent.extra.SUBJECT", "")
                            intent.putExtra("android.intent.extra.TEXT", "")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            // Only ActivityNotFoundException is caught and logged; any other
                            // exception from startActivity propagates out of run.
                            try {
                                resultActivity.startActivity(Intent.createChooser(intent, "Share Screenshot"))
                            } catch (e: ActivityNotFoundException) {
                                Logger.instance.log("No App Available")
                            }
                        }
                        // openOutputStream can itself return null, which also skips the write.
                        outputStream = if (uri != null) contentResolver.openOutputStream(uri) else null
                    }
                } else {
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val file = File(directory, name)
                    // getUriForFile throws IllegalArgumentException if the Pictures path is not
                    // configured for this provider.
                    val uri = FileProvider.getUriForFile(
                        resultActivity,
                        resultActivity.applicationContext.packageName + ".provider",
                        file
                    )
                    resultActivity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.type = "image/*"
                    intent.putExtra("android.intent.extra.SUBJECT", "")
                    intent.putExtra("android.intent.extra.TEXT", "")
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    try {
                        resultActivity.startActivity(Intent.createChooser(intent, "Share Screenshot"))
                    } catch (e: ActivityNotFoundException) {
                        Logger.instance.log("No App Available")
                    }
                    // Throws if the Pictures directory is missing or not writable.
                    outputStream = FileOutputStream(file)
                }
                // JPEG at quality 100; use closes the stream even if compress throws.
                outputStream?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
            else -> {
                val activity = target as RxExerciseShareResultActivity
                val mBinding = activity.binding
                // Draws the top bar and the full scroll content separately, then copies both into
                // one bitmap whose height is their sum.
                val bitmapTop = Bitmap.createBitmap(
                    width,
                    mBinding.llTopBar.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )

                val bitmapbottom = Bitmap.createBitmap(
                    width,
                    mBinding.scrollView.getChildAt(0).measuredHeight,
                    Bitmap.Config.ARGB_8888
                )

                // For example, a 200 px bar and 3000 px of content give a bitmap 3200 px tall.
                val bitmapFinal =
                    Bitmap.createBitmap(
                        width,
                        mBinding.llTopBar.measuredHeight + mBinding.scrollView.getChildAt(0).measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )

                mBinding.llTopBar.draw(Canvas(bitmapTop))

                mBinding.scrollView.draw(Canvas(bitmapbottom))

                val canvas = Canvas(bitmapFinal)
                // With an identity matrix, the bar lands at the top-left origin.
                canvas.drawBitmap(bitmapTop, Matrix(), null)
                // The content starts directly below the bar, at y equal to the bar height, e.g.
                // row 200.
                canvas.drawBitmap(bitmapbottom, 0f, mBinding.llTopBar.measuredHeight.toFloat(), null)

                val name = System.currentTimeMillis().toString() + ".jpg"
                var outputStream: OutputStream? = null
                // API 29+: save through MediaStore; older: file in Pictures shared via FileProvider
                if (Build.VERSION.SDK_INT >= 29) {
                    val contentResolver = activity.contentResolver
                    if (contentResolver != null) {
                        val values = ContentValues()
                        values.put("_display_name", name)
                        values.put("mime_type", "image/jpeg")
                        values.put("relative_path", Environment.DIRECTORY_PICTURES)
                        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        if (uri != null) {
                            activity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val intent = Intent()
                            intent.action = "android.intent.action.SEND"
                            intent.type = "image/*"
                            intent.putExtra("android.intent.extra.SUBJECT", "")
                            intent.putExtra("android.intent.extra.TEXT", "")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            try {
                                activity.startActivity(Intent.createChooser(intent, "Share Screenshot"))
                                // Set only when startActivity returns normally, not when no app
                                // handles the intent.
                                activity.shareStarted = true
                            } catch (e: ActivityNotFoundException) {
                                Logger.instance.log("No App Available")
                            }
                        }
                        outputStream = if (uri != null) contentResolver.openOutputStream(uri) else null
                    }
                } else {
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val file = File(directory, name)
                    val uri = FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName + ".provider",
                        file
                    )
                    activity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.type = "image/*"
                    intent.putExtra("android.intent.extra.SUBJECT", "")
                    intent.putExtra("android.intent.extra.TEXT", "")
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    try {
                        activity.startActivity(Intent.createChooser(intent, "Share Screenshot"))
                        activity.shareStarted = true
                    } catch (e: ActivityNotFoundException) {
                        Logger.instance.log("No App Available")
                    }
                    outputStream = FileOutputStream(file)
                }
                // Only the combined bitmap is saved, not the two parts.
                outputStream?.use { bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
        }
    }
}
