package app.util2

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import com.facebook.FacebookException
/* play-services-measurement, whose phenotype flags the class LiveDataExtensions below read, is not served here:
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.l8_2
*/
import com.norvalia.repace.R
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseSessionModel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Arrays
import java.util.Collections

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.launch

import database.AppPreferences
import event.Event as SuccessResult
import fitness.ViewUtils
import androidx.core.content.ContextCompat
import androidx.constraintlayout.core.LinearSystem
import androidx.constraintlayout.core.widgets.Chain
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.zxing.qrcode.encoder.ByteMatrix
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.Flow

/**
 * Rounds each of the first six costs up into intCharCounts and returns the smallest. mins ends
 * with a 1 at every slot equal to that smallest value and 0 elsewhere. Example: [1.5, 2.0, 1.2,
 * 3.0, 2.0, 2.25] rounds to [2, 2, 2, 3, 2, 3], returns 2 and sets mins to [1, 1, 1, 0, 1, 0].
 */
fun findMinPenalty(charCounts: FloatArray, intCharCounts: IntArray, mins: ByteArray): Int {
    Arrays.fill(mins, 0.toByte())
    var min = Int.MAX_VALUE
    for (i in 0..5) {
        val current = Math.ceil(charCounts[i].toDouble()).toInt()
        intCharCounts[i] = current
        if (min > current) {
            // A new, smaller value clears every earlier tie mark.
            Arrays.fill(mins, 0.toByte())
            min = current
        }
        if (min == current) {
            mins[i]++
        }
    }
    return min
}

/**
 * Returns the first non-null result along the sequence starting at view. The sequence ends when
 * its step yields null, and the method throws when nothing is found.
 */
fun findNavController(view: View): NavController {
    val controllers = generateSequence(view) { it.parent as? View }.mapNotNull { runCatching { Navigation.findNavController(it) }.getOrNull() }
    return controllers.firstOrNull()
        ?: throw IllegalStateException("View $view does not have a NavController set")
}

/**
 * Unwraps ContextWrapper layers one baseContext at a time until an Application appears. Throws
 * when the chain ends first.
 */
fun findApplication(context: Context): Application {
    if (context is Application) {
        return context
    }
    var current: Context? = context
    while (current is ContextWrapper) {
        current = current.baseContext
        if (current is Application) {
            return current
        }
    }
    throw IllegalStateException("Could not find an Application in the given context: $context")
}

/**
 * Corners as x, y pairs in the order left-top, right-top, right-bottom, left-bottom.
 */
fun rectToPoints(rect: RectF): FloatArray {
    val fs = FloatArray(8)
    val left = rect.left
    fs[0] = left
    val top = rect.top
    fs[1] = top
    val right = rect.right
    fs[2] = right
    fs[3] = top
    fs[4] = right
    val bottom = rect.bottom
    fs[5] = bottom
    fs[6] = left
    fs[7] = bottom
    return fs
}

/**
 * Returns the _data column of the first row, or null when there is no row. Any exception,
 * including the one raised for a null uri, is printed and turned into null. The cursor is closed
 * in every case.
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    var cursor: Cursor? = null
    val projection = arrayOf("_data")
    return try {
        cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data")
            cursor.getString(columnIndexOrThrow)
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        cursor?.close()
    }
}

/**
 * Returns the last three elements only when size is a positive multiple of three. Size 6 gives
 * elements 3 to 5; size 4 or 0 gives an empty list.
 */
fun lastGroupOfThree(list: List<Any?>): List<Any?> {
    return if (list.size < 2 || list.size % 3 != 0) {
        emptyList()
    } else {
        list.slice(list.size - 3 until list.size)
    }
}

/**
 * Colors by percentage change from previous. Any rise, or a drop of up to 5 %, is low; a drop of
 * 15 % or more is high; anything between is middle. Example: 100 to 90 is -10 %, so middle. A
 * previous of 0 gives an infinite or NaN change, and NaN fails both tests, landing on middle.
 */
fun getChangeColor(context: Context, previous: Double, current: Double): Int {
    val changePercent = (current - previous) / previous * 100
    return when {
        changePercent >= -5.0 -> {
            ContextCompat.getColor(context, R.color.low_line_color)
        }
        changePercent <= -15.0 -> {
            ContextCompat.getColor(context, R.color.high_line_color)
        }
        else -> {
            ContextCompat.getColor(context, R.color.middle_line_color)
        }
    }
}

fun getMenuItems(): ArrayList<Int> {
    return arrayListOf(
        R.string.menu_notice,
        R.string.menu_lt_test_history,
        R.string.menu_exercise_history,
        R.string.menu_exercise_statistics,
        R.string.menu_goals,
        R.string.menu_friends,
        R.string.menu_clomp_update
    )
}

/**
 * Resolves a uri to a file system path by provider: document URIs by authority, then the content
 * and file schemes. When no path is found, the content is copied into the cache directory and that
 * copy's path is returned. The result is null only when the copy also fails.
 */
fun getFilePath(context: Context, uri: Uri): String? {
    var path: String?
    if (DocumentsContract.isDocumentUri(context, uri)) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // Document ids here take the form volume:relative/path, and the split on ':' separates
            // the two parts.
            val parts = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The primary volume maps under the external storage directory. "primary:" with
            // nothing after it maps to the directory itself.
            path = if ("primary".equals(parts[0], ignoreCase = true)) {
                if (parts.size > 1) {
                    "${Environment.getExternalStorageDirectory()}/${parts[1]}"
                } else {
                    "${Environment.getExternalStorageDirectory()}/"
                }
            } else {
                // Other volumes are tried under storage/ with every ':' turned into '/'. When that
                // file does not exist, /storage/sdcard is used instead.
                val storagePath = "storage/${
                    documentId.replace(":", "/")
                }"
                if (!File(storagePath).exists()) {
                    "/storage/sdcard/${parts[1]}"
                } else {
                    storagePath
                }
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            var cursor: Cursor? = null
            val projection = arrayOf("_display_name")
            val displayName = try {
                cursor = context.contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndexOrThrow = cursor.getColumnIndexOrThrow("_display_name")
                    cursor.getString(columnIndexOrThrow)
                } else {
                    null
                }
            } finally {
                cursor?.close()
            }
            // A file with the same display name in the public Download folder is preferred over a
            // lookup by id.
            if (displayName != null) {
                val downloadPath =
                    "${Environment.getExternalStorageDirectory()}/Download/$displayName"
                if (File(
                        downloadPath
                    ).exists()
                ) {
                    return downloadPath
                }
            }
            val documentId = DocumentsContract.getDocumentId(uri)
            // Ids may carry a prefix before ':', and only the part after it is used. Long.valueOf
            // throws NumberFormatException, not caught here, for an id that is not a number.
            val id = if (documentId.contains(":")) {
                documentId.split(":")[1]
            } else {
                documentId
            }
            val contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"),
                java.lang.Long.valueOf(id)
            )
            path = getDataColumn(context, contentUri, null, null)
        } else if ("com.android.providers.media.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            val parts = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = parts[0]
            // Only image, video and audio map to a table. Any other type leaves contentUri null,
            // which getDataColumn turns into a null path, so the cache copy is used.
            val contentUri: Uri? = when (type) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            path = getDataColumn(
                context,
                contentUri,
                "_id=?",
                arrayOf(parts[1])
            )
        } else {
            path = null
        }
    } else {
        val scheme = uri.scheme!!
        path = if ("content".equals(scheme, ignoreCase = true)) {
            // For this authority, the last path segment is returned as is and no query is made.
            if ("com.google.android.apps.photos.content" == uri.authority) {
                uri.lastPathSegment
            } else {
                getDataColumn(context, uri, null, null)
            }
        } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
            uri.path
        } else {
            null
        }
    }
    if (path == null) {
        // No direct path is known, so copy the content into a file in the cache directory
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var tempFile: File? = null
        // copied becomes true only after the whole stream is written. A failing close of the
        // output resets it, so a partial file is never reported.
        var copied = false
        try {
            val filename = ViewUtils.getFileName(uri)
            inputStream = context.contentResolver.openInputStream(uri)
            val cacheDir = context.cacheDir
            tempFile = ViewUtils.createTempFile(cacheDir, filename)
            if (tempFile != null) {
                fileOutputStream = FileOutputStream(tempFile)
                if (inputStream != null) {
                    inputStream.copyTo(fileOutputStream)
                    copied = true
                }
            }
        } catch (e: IOException) {
            // a failed copy leaves no usable path
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                copied = false
            }
        }
        // tempFile is non-null whenever copied is true. Only IOException is absorbed above; other
        // exceptions leave the method.
        return if (copied) tempFile!!.path else null
    }
    return path
}

/**
 * The "high_intensity" type takes its session values from the pt fields. Every other type,
 * including null, takes them from the le fields. session is replaced with a new empty list.
 */
fun createTodayPrescription(): ExercisePrescriptionModel {
    val prescription = AppPreferences.getPrescription()
    // 운동 상태 체크
    if ("high_intensity" == AppPreferences.getIntensityId()) {
        prescription.todaySession = ExerciseSessionModel.empty
        prescription.todaySession.session = prescription.sessionCnt
        prescription.todaySession.speed = prescription.ptSpeed
        prescription.todaySession.time = prescription.ptMin
    } else {
        prescription.todaySession = ExerciseSessionModel.empty
        prescription.todaySession.session = prescription.sessionCnt
        prescription.todaySession.speed = prescription.leSpeed
        prescription.todaySession.time = prescription.leMin
    }
    prescription.session = ArrayList()
    return prescription
}

/**
 * Always throws. The code is padded to four hex digits, so 'é' (0xe9) appears as 0x00e9. A Char
 * never exceeds 0xffff, so the pad length is never negative.
 */
fun throwIllegalChar(c: Char) {
    val hex = Integer.toHexString(c.code)
    val padded = "0000".substring(0, 4 - hex.length) + hex
    throw IllegalArgumentException("Illegal character: $c (0x$padded)")
}

/**
 * The intercepted form is computed once and cached in u, so repeated calls on the same
 * continuation return the same object. When the lookup yields null, the continuation itself is
 * cached.
 */
fun intercept(continuation: Continuation<Any?>): Continuation<Any?> {
    val impl = continuation as? vf.c_2
    if (impl != null) {
        var intercepted: Continuation<Any?>? = impl.intercepted
        if (intercepted == null) {
            intercepted = impl.context[ContinuationInterceptor]?.interceptContinuation(impl) ?: impl
            impl.intercepted = intercepted
        }
        return intercepted
    }
    return continuation
}

/**
 * Uses 0.621371 miles per kilometer and rounds to two decimals, so 10.0 gives 6.21. Null gives
 * 0.0.
 */
fun toMiles(kilometers: Double?): Double {
    val miles = if (kilometers != null) roundToTwoDecimals(kilometers * 0.621371) else 0.0
    return miles
}

/**
 * Picks which of six cost slots (0 to 5) should handle the text from startIndex on, by adding a
 * per-character cost to each slot until one of them wins. With nothing left to read it returns
 * currentMode unchanged.
 */
fun findBreakIndex(text: String, startIndex: Int, currentMode: Int): Int {
    if (startIndex >= text.length) {
        return currentMode
    }
    val charCounts: FloatArray
    if (currentMode == 0) {
        // Slot currentMode starts at zero and the others carry a switching cost. When currentMode
        // is 0 the others start one unit lower, e.g. slot 1 starts at 1.0 instead of 2.0.
        charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
    } else {
        charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
        charCounts[currentMode] = 0.0f
    }
    var charsProcessed = 0
    while (true) {
        val position = startIndex + charsProcessed
        // End of text: decide from the rounded totals. Slot 0 wins any tie it is part of.
        // Otherwise a unique minimum in 5, 4, 2 or 3 wins, checked in that order, and everything
        // else falls back to 1.
        if (position == text.length) {
            val mins = ByteArray(6)
            val intCharCounts = IntArray(6)
            val min = findMinPenalty(charCounts, intCharCounts, mins)
            var minCount = 0
            for (i in 0 until 6) {
                minCount += mins[i]
            }
            if (intCharCounts[0] == min) {
                return 0
            }
            if (minCount == 1 && mins[5] > 0) {
                return 5
            }
            if (minCount == 1 && mins[4] > 0) {
                return 4
            }
            if (minCount == 1 && mins[2] > 0) {
                return 2
            }
            if (minCount == 1 && mins[3] > 0) {
                return 3
            }
            return 1
        }
        val c = text[position]
        charsProcessed++
        if (c in '0'..'9') {
            // Digits cost half a unit in slot 0, so two digits share one unit. The ceil in the
            // other branches charges a pending half digit as a full unit before adding. Example:
            // "12a" gives 0.5, then 1.0, then ceil(1.0) + 1 = 2.0.
            charCounts[0] += 0.5f
        } else if (isLatin1Supplement(c)) {
            charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 2.0f
        } else {
            charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 1.0f
        }
        if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
            // Slots 1 to 4 use fractional costs so that groups of characters add up to whole
            // units. Three characters at 0.6666667 come to roughly 2.0, and four at 0.75 come to
            // 3.0.
            charCounts[1] += 0.6666667f
        } else if (isLatin1Supplement(c)) {
            charCounts[1] += 2.6666667f
        } else {
            charCounts[1] += 1.3333334f
        }
        if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
            charCounts[2] += 0.6666667f
        } else if (isLatin1Supplement(c)) {
            charCounts[2] += 2.6666667f
        } else {
            charCounts[2] += 1.3333334f
        }
        if (isBreakChar(c)) {
            charCounts[3] += 0.6666667f
        } else if (isLatin1Supplement(c)) {
            charCounts[3] += 4.3333335f
        } else {
            charCounts[3] += 3.3333333f
        }
        if (c >= ' ' && c <= '^') {
            charCounts[4] += 0.75f
        } else if (isLatin1Supplement(c)) {
            charCounts[4] += 4.25f
        } else {
            charCounts[4] += 3.25f
        }
        // Slot 5 charges one unit per character, whatever the character is.
        charCounts[5] += 1.0f
        // Early decisions wait until at least four characters have been read. Until then the loop
        // only accumulates.
        if (charsProcessed >= 4) {
            val intCharCounts = IntArray(6)
            val mins = ByteArray(6)
            findMinPenalty(charCounts, intCharCounts, mins)
            var minCount = 0
            for (i in 0 until 6) {
                minCount += mins[i]
            }
            val firstCount = intCharCounts[0]
            val lastCount = intCharCounts[5]
            // Slot 0 wins here only when its rounded cost is strictly below all five others.
            if (firstCount < lastCount && firstCount < intCharCounts[1] && firstCount < intCharCounts[2] &&
                firstCount < intCharCounts[3] && firstCount < intCharCounts[4]
            ) {
                return 0
            }
            // Slot 5 is chosen when its cost is below slot 0's, or when none of slots 1 to 4 ties
            // the minimum.
            if (lastCount >= firstCount) {
                if (mins[1] + mins[2] + mins[3] + mins[4] != 0) {
                    // A minimum held by exactly one of slots 4, 2 or 3 wins, checked in that
                    // order.
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    val secondCount = intCharCounts[1]
                    val secondPlusOne = secondCount + 1
                    // Slot 1 needs a margin of a whole unit over slots 0, 5, 4 and 2. It must also
                    // be below or tied with slot 3.
                    if (secondPlusOne < firstCount && secondPlusOne < lastCount &&
                        secondPlusOne < intCharCounts[4] && secondPlusOne < intCharCounts[2]
                    ) {
                        val fourthCount = intCharCounts[3]
                        if (secondCount < fourthCount) {
                            return 1
                        }
                        if (secondCount == fourthCount) {
                            // On a tie with slot 3, look further ahead through characters accepted
                            // by isBreakChar. Reaching '\r', '*' or '>' first picks 3; any other
                            // character, or the end of text, picks 1.
                            for (index in startIndex + charsProcessed + 1 until text.length) {
                                val next = text[index]
                                if (next == '\r' || next == '*' || next == '>') {
                                    return 3
                                }
                                if (!isBreakChar(next)) {
                                    break
                                }
                            }
                            return 1
                        }
                    }
                    // No slot has won yet, so read another character.
                    continue
                }
            }
            return 5
        }
    }
}

/**
 * Null and zero show "-". String.format uses the default locale, so the separator can be a comma,
 * as in "2,5".
 */
fun formatOneDecimal(value: Double?): String {
    return if (value != null && value != 0.0) {
        String.format("%.1f", value)
    } else "-"
}

/**
 * Builds a POST to "me/staging_resources" with the content under the "file" key. A file uri is
 * opened read-only here, so a missing file throws FileNotFoundException right away. A file uri
 * without a path, or any other scheme, ends in FacebookException.
 */
@Throws(FileNotFoundException::class)
fun newStagingResourceRequest(accessToken: AccessToken?, uri: Uri, callback: GraphRequest.Callback?): GraphRequest {
    val path = uri.path
    com.facebook.internal.Utility
    val isFile = "file".equals(uri.scheme, ignoreCase = true)
    val method = HttpMethod.POST
    if (isFile && path != null) {
        val descriptor =
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val bundle = Bundle(1)
        bundle.putParcelable("file", resource)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            bundle,
            method,
            callback
        )
    }
    if ("content".equals(uri.scheme, ignoreCase = true)) {
        val resource = GraphRequest.ParcelableResourceWithMimeType(uri, "image/png")
        val bundle = Bundle(1)
        bundle.putParcelable("file", resource)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            bundle,
            method,
            callback
        )
    }
    throw FacebookException("The image Uri must be either a file:// or content:// Uri")
}

/**
 * The index is taken before action runs, so it is the item's position before any change. It is -1
 * when item is not in list. The change is then reported as an update at that position.
 */
fun changeItemAndNotify(list: MutableList<Any?>, item: Any?, adapter: RecyclerView.Adapter<*>, action: () -> Unit) {
    val index = list.indexOfFirst { it == item }
    action.invoke()
    adapter.notifyItemChanged(index)
}

/**
 * The observer is tied to owner and removed when owner is destroyed. It only receives values while
 * owner is at least started.
 */
fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner) { body(it) }
}

fun <T> observeLiveDataPair(owner: LifecycleOwner, liveData: MutableLiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner) { body(it) }
}

fun <T> postEvent(liveData: MutableLiveData<SuccessResult<T>>, value: T) {
    liveData.postValue(SuccessResult(value))
}

/**
 * Goes through value.toString() so the decimal digits shown are the ones rounded: 0.15 gives 0.2,
 * even though the binary value of 0.15 lies just below it. Null, NaN and infinities become 0.0.
 */
fun roundToOneDecimal(value: Double?): Double {
    return if (value == null || value.isInfinite() || value.isNaN()) {
        0.0
    } else {
        BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
    }
}

/**
 * Example: 1.005 gives 1.01 via its string form. HALF_UP rounds ties away from zero, so -1.005
 * gives -1.01.
 */
fun roundToTwoDecimals(value: Double?): Double {
    return if (value == null || value.isInfinite() || value.isNaN()) {
        0.0
    } else {
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}

/**
 * Zero or one element gives an immutable empty or singleton set. Two or more go into a
 * LinkedHashSet that keeps first-seen order and drops duplicates.
 */
fun setOf(vararg elements: Any?): Set<Any?> {
    return when (elements.size) {
        0 -> {
            emptySet()
        }
        1 -> {
            Collections.singleton(elements[0])
        }
        else -> {
            val linkedHashSet = LinkedHashSet<Any?>(mapCapacity(elements.size))
            elements.toCollection(linkedHashSet)
            linkedHashSet
        }
    }
}

/**
 * Only "imperial" converts, and only that branch is rounded. Any other unit, including null,
 * returns value unchanged.
 */
fun convertUnit(unit: String?, value: Double): Double {
    return if (unit == "imperial") toMiles(value) else value
}

/**
 * Fatal JVM errors are rethrown as they are. Every other Throwable returns normally so the caller
 * can handle it.
 */
fun rethrowFatal(error: Throwable) {
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}

/**
 * Copies by walking the iterator rather than trusting size. A collection that grows or shrinks
 * while being read still yields exactly the elements returned. Empty input returns the shared
 * EMPTY_ARRAY instance.
 */
fun toArrayCopy(collection: Collection<Any?>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grows by about half: next = 4 gives 13 ushr 1 = 6. If the arithmetic
                    // overflows so newSize is not larger, capacity jumps to 2147483645.
                    // OutOfMemoryError is thrown once even that size is reached.
                    var newSize = ((next * 3) + 1).ushr(1)
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than size: trim the array to the count actually read.
                    return result.copyOf(next)
                }
                index = next
            }
        }
    }
    return LiveDataExtensions.EMPTY_ARRAY
}

/**
 * Zero shows "--". 5 gives "05" and 12 gives "12".
 */
fun formatDigitsOrDash(value: Int): String {
    return if (value != 0) if (value < 10) "0$value" else value.toString() else "--"
}

/**
 * Follows the Collection.toArray(array) contract. The given array is filled when it is large
 * enough; otherwise a new array of the same component type is made. With an empty collection, only
 * slot 0 is cleared.
 */
@Suppress("UNCHECKED_CAST")
fun toTypedArray(collection: Collection<Any?>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (iterator.hasNext()) {
        var result: Array<Any?> = if (size <= array.size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        var index = 0
        while (true) {
            val next = index + 1
            result[index] = iterator.next()
            if (next >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                var newSize = ((next * 3) + 1).ushr(1)
                if (newSize <= next) {
                    newSize = 2147483645
                    if (next >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                // When the caller's array has spare room, the slot right after the last element is
                // set to null so the end can be found. An array allocated here is trimmed instead.
                if (result === array) {
                    array[next] = null
                    return array
                }
                return result.copyOf(next)
            }
            index = next
        }
    }
    if (array.isNotEmpty()) {
        array[0] = null
    }
    return array
}

/**
 * Same padding as formatDigitsOrDash, but zero shows "00".
 */
fun formatTwoDigits(value: Int): String {
    return if (value != 0) if (value < 10) "0$value" else value.toString() else "00"
}

/**
 * Bounding box of x, y pairs, with each coordinate rounded to one decimal (12.34 becomes 12.3). A
 * trailing odd value is ignored. Starting from infinite edges lets the first point set all four.
 */
fun rectFromPoints(points: FloatArray): RectF {
    val rect = RectF(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
    var i = 1
    while (i < points.size) {
        val x = Math.round(points[i - 1] * 10.0f) / 10.0f
        val y = Math.round(points[i] * 10.0f) / 10.0f
        val left = rect.left
        rect.left = if (x < left) {
            x
        } else {
            left
        }
        val top = rect.top
        rect.top = if (y < top) {
            y
        } else {
            top
        }
        val right = rect.right
        rect.right = if (x > right) {
            x
        } else {
            right
        }
        val bottom = rect.bottom
        rect.bottom = if (y > bottom) {
            y
        } else {
            bottom
        }
        i += 2
    }
    // With no points the edges stay infinite. sort() then swaps them, leaving left and top at
    // -Infinity and right and bottom at +Infinity.
    rect.sort()
    return rect
}

/**
 * Adds solver rows for every chain of container in one orientation. Orientation 0 reads A0 and D0
 * and uses anchor slots 0 and 1. Any other value reads B0 and C0 and uses slots 2 and 3.
 */
fun buildChainConstraints(container: ConstraintWidgetContainer, system: LinearSystem, widgets: ArrayList<ConstraintWidget>?, orientation: Int) {
    // The served constraintlayout-core keeps what this copy reads (ChainHead's counts and links,
    // ConstraintWidgetContainer's chain arrays) protected or package-private, so its public
    // Chain.applyChainConstraints, which this copies, does the work. The copy stays as a comment.
    Chain.applyChainConstraints(container, system, widgets, orientation)
    /*
    val offset: Int
    val chainsSize: Int
    val chains: Array<w.b_2>
    if (orientation == 0) {
        chainsSize = container.A0
        chains = container.D0
        offset = 0
    } else {
        chainsSize = container.B0
        chains = container.C0
        offset = 2
    }
    for (chainIndex in 0 until chainsSize) {
        val chainHead = chains[chainIndex]
        val first = chainHead.a
        // The gathering pass runs once per chain head. q is set right after it, so later calls
        // reuse the counts, weights and links already stored on chainHead.
        if (!chainHead.q) {
            // collect the widgets of the chain and their match-constraint weights
            val chainOrientation = chainHead.l
            val anchorOffset = chainOrientation * 2
            var widget: w.d_2 = first
            var previous: w.d_2 = widget
            var done = false
            while (!done) {
                // i counts every widget walked, while j counts only the widgets that pass the
                // checks below. applyFixedEquality later compares the two.
                chainHead.i++
                widget.o0[chainOrientation] =
                        null
                widget.n0[chainOrientation] =
                        null
                val anchors = widget.R
                if (widget.i0 != 8) {
                    widget.h(chainOrientation)
                    anchors[anchorOffset].d()
                    val endOffset = anchorOffset + 1
                    anchors[endOffset].d()
                    anchors[anchorOffset].d()
                    anchors[endOffset].d()
                    if (chainHead.b == null) {
                        chainHead.b = widget
                    }
                    chainHead.d = widget
                    val behavior = widget.U[chainOrientation]
                    if (behavior == 3) {
                        val matchDefault = widget.t[chainOrientation]
                        if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                            chainHead.j++
                            val weight = widget.m0[chainOrientation]
                            if (weight > 0.0f) {
                                chainHead.k += weight
                            }
                            if (widget.i0 != 8 && behavior == 3 && (matchDefault == 0 || matchDefault == 3)) {
                                if (weight < 0.0f) {
                                    chainHead.n = true
                                } else {
                                    chainHead.o = true
                                }
                                if (chainHead.h == null) {
                                    chainHead.h = ArrayList()
                                }
                                chainHead.h.add(widget)
                            }
                            if (chainHead.f == null) {
                                chainHead.f = widget
                            }
                            val lastMatch = chainHead.g
                            if (lastMatch != null) {
                                lastMatch.n0[chainOrientation] =
                                        widget
                            }
                            chainHead.g = widget
                        }
                    }
                }
                if (previous !== widget) {
                    previous.o0[chainOrientation] =
                            widget
                }
                val nextTarget = anchors[anchorOffset + 1].f
                var next: w.d_2? = null
                if (nextTarget != null) {
                    val candidate = nextTarget.d
                    val candidateTarget = com.norvalia.repace.R[anchorOffset].f
                    // The next widget is followed only when the link is mutual, i.e. its start
                    // anchor points back at this widget. Otherwise the walk stops and widget
                    // remains the last one.
                    if (candidateTarget != null && candidateTarget.d === widget) {
                        next = candidate
                    }
                }
                if (next == null) {
                    next = widget
                    done = true
                }
                previous = widget
                widget = next
            }
            val firstVisible = chainHead.b
            if (firstVisible != null) {
                com.norvalia.repace.R[anchorOffset].d()
            }
            val lastVisible = chainHead.d
            if (lastVisible != null) {
                com.norvalia.repace.R[anchorOffset + 1].d()
            }
            chainHead.c =
                    widget
            chainHead.e =
                    if (chainOrientation == 0 && chainHead.m) widget else first
            // p is true only when the chain recorded both a negative weight (n) and a non-negative
            // one (o).
            chainHead.p = chainHead.o && chainHead.n
        }
        chainHead.q = true
        // A null widgets list means every chain is processed. Otherwise only chains whose first
        // widget is in the list are processed.
        if (widgets == null || widgets.contains(first)) {
            val last = chainHead.c
            val firstVisible = chainHead.b
            var lastVisible = chainHead.d
            val head = chainHead.e
            var totalWeights = chainHead.k
            val isWrapContent = container.U[orientation] == 2
            val isChainSpread: Boolean
            val isChainSpreadInside: Boolean
            val isChainPacked: Boolean
            if (orientation == 0) {
                val style = head.k0
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            } else {
                val style = head.l0
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            }
            val containerAnchors = com.norvalia.repace.R
            var widget: w.d_2 = first
            var done = false
            while (!done) {
                val begin = widget.R[offset]
                var strength = if (isChainPacked) 1 else 4
                var beginMargin = begin.d()
                val behaviors = widget.U
                val isSpreadMatch = behaviors[orientation] == 3 && widget.t[orientation] == 0
                val beginTarget = begin.f
                if (beginTarget != null && widget !== first) {
                    beginMargin = beginTarget.d() + beginMargin
                }
                if (isChainPacked && widget !== first && widget !== firstVisible) {
                    strength = 8
                }
                if (beginTarget != null) {
                    if (widget === firstVisible) {
                        system.f(begin.i_2, beginTarget.i_2, beginMargin, 6)
                    } else {
                        system.f(begin.i_2, beginTarget.i_2, beginMargin, 8)
                    }
                    if (isSpreadMatch && !isChainPacked) {
                        strength = 5
                    }
                    val beginStrength =
                        if (widget === firstVisible && isChainPacked && widget.T[orientation]) 5 else strength
                    system.e(begin.i_2, begin.f.i_2, beginMargin, beginStrength)
                }
                val anchors = widget.R
                if (isWrapContent) {
                    if (widget.i0 != 8 && behaviors[orientation] == 3) {
                        system.f(anchors[offset + 1].i_2, anchors[offset].i_2, 0, 5)
                    }
                    system.f(anchors[offset].i_2, containerAnchors[offset].i_2, 0, 8)
                }
                val nextTarget = anchors[offset + 1].f
                var next: w.d_2? = null
                if (nextTarget != null) {
                    val candidate = nextTarget.d
                    val candidateTarget = com.norvalia.repace.R[offset].f
                    if (candidateTarget != null && candidateTarget.d === widget) {
                        next = candidate
                    }
                }
                if (next != null) {
                    widget = next
                } else {
                    done = true
                }
            }
            if (lastVisible != null) {
                val endOffset = offset + 1
                if (com.norvalia.repace.R[endOffset].f != null) {
                    val end = com.norvalia.repace.R[endOffset]
                    if (lastVisible.U[orientation] == 3 && lastVisible.t[orientation] == 0 && !isChainPacked &&
                        end.f.d === container
                    ) {
                        system.e(end.i_2, end.f.i_2, -end.d(), 5)
                    } else if (isChainPacked) {
                        val endTarget = end.f
                        if (endTarget.d === container) {
                            system.e(end.i_2, endTarget.i_2, -end.d(), 4)
                        }
                    }
                    system.g(end.i_2, com.norvalia.repace.R[endOffset].f.i_2, -end.d(), 6)
                }
            }
            if (isWrapContent) {
                val endOffset = offset + 1
                val containerEnd = containerAnchors[endOffset].i_2
                val lastEnd = com.norvalia.repace.R[endOffset]
                system.f(containerEnd, lastEnd.i_2, lastEnd.d(), 8)
            }
            val weightedWidgets = chainHead.h
            if (weightedWidgets != null) {
                val count = weightedWidgets.size
                if (count > 1) {
                    // With negative weights present but p false, the total used for the ratios
                    // becomes the count in j. Each negative weight is then read as 1.0 below.
                    if (chainHead.n && !chainHead.p) {
                        totalWeights = chainHead.j.toFloat()
                    }
                    var lastMatch: w.d_2? = null
                    var lastWeight = 0.0f
                    for (index in 0 until count) {
                        val match = weightedWidgets[index]
                        var weight = match.m0[orientation]
                        val matchAnchors = com.norvalia.repace.R
                        // When p is set, a widget with a negative weight gets its own row and is
                        // left out of the ratio chain.
                        if (weight < 0.0f) {
                            if (chainHead.p) {
                                system.e(matchAnchors[offset + 1].i_2, matchAnchors[offset].i_2, 0, 4)
                                continue
                            }
                            weight = 1.0f
                        }
                        if (weight == 0.0f) {
                            system.e(matchAnchors[offset + 1].i_2, matchAnchors[offset].i_2, 0, 8)
                        } else {
                            if (lastMatch != null) {
                                val lastAnchors = com.norvalia.repace.R
                                val lastBegin = lastAnchors[offset].i_2
                                val endOffset = offset + 1
                                val lastEnd = lastAnchors[endOffset].i_2
                                val matchBegin = matchAnchors[offset].i_2
                                val matchEnd = matchAnchors[endOffset].i_2
                                val row = system.l()
                                row.b = 0.0f
                                // Equal weights, or a zero total, tie the two sizes one to one.
                                if (totalWeights != 0.0f && lastWeight != weight) {
                                    if (lastWeight == 0.0f) {
                                        row.d.j(lastBegin, 1.0f)
                                        row.d.j(lastEnd, -1.0f)
                                    } else if (weight == 0.0f) {
                                        row.d.j(matchBegin, 1.0f)
                                        row.d.j(matchEnd, -1.0f)
                                    } else {
                                        // ratio reduces to lastWeight / weight. Weights 2 and 1
                                        // give 2, so the earlier widget's span is twice the later
                                        // one's.
                                        val ratio = lastWeight / totalWeights / (weight / totalWeights)
                                        row.d.j(lastBegin, 1.0f)
                                        row.d.j(lastEnd, -1.0f)
                                        row.d.j(matchEnd, ratio)
                                        row.d.j(matchBegin, -ratio)
                                    }
                                } else {
                                    row.d.j(lastBegin, 1.0f)
                                    row.d.j(lastEnd, -1.0f)
                                    row.d.j(matchEnd, 1.0f)
                                    row.d.j(matchBegin, -1.0f)
                                }
                                system.c(row)
                            }
                            lastWeight = weight
                            lastMatch = match
                        }
                    }
                }
            }
            if (firstVisible != null && (firstVisible === lastVisible || isChainPacked)) {
                val begin = com.norvalia.repace.R[offset]
                val endOffset = offset + 1
                var end = com.norvalia.repace.R[endOffset]
                val beginTarget = begin.f?.i_2
                val endTarget = end.f?.i_2
                val beginAnchor = com.norvalia.repace.R[offset]
                if (lastVisible != null) {
                    end = com.norvalia.repace.R[endOffset]
                }
                if (beginTarget != null && endTarget != null) {
                    val bias = if (orientation == 0) head.f0 else head.g0
                    val beginMargin = beginAnchor.d()
                    val endMargin = end.d()
                    system.b(beginAnchor.i_2, beginTarget, beginMargin, bias, endTarget, end.i_2, endMargin, 7)
                }
            } else if (isChainSpread && firstVisible != null) {
                val matchCount = chainHead.j
                // applyFixedEquality holds only when at least one widget matched and every widget
                // walked in the first pass matched. It raises the strength passed below from 5 to
                // 8.
                val applyFixedEquality = matchCount > 0 && chainHead.i == matchCount
                var previousVisible: w.d_2 = firstVisible
                var current: w.d_2? = previousVisible
                while (current != null) {
                    var next = current.o0[orientation]
                    // Widgets whose i0 equals 8 are skipped when looking for the next widget, and
                    // previousVisible never moves onto them.
                    while (next != null && next.i0 == 8) {
                        next = next.o0[orientation]
                    }
                    if (next != null || current === lastVisible) {
                        val currentAnchors = com.norvalia.repace.R
                        val beginAnchor = currentAnchors[offset]
                        val begin = beginAnchor.i_2
                        var beginTarget: u.g_2? = beginAnchor.f?.i_2
                        if (previousVisible !== current) {
                            beginTarget = com.norvalia.repace.R[offset + 1].i_2
                        } else if (current === firstVisible) {
                            beginTarget = com.norvalia.repace.R[offset].f?.i_2
                        }
                        val beginMargin = beginAnchor.d()
                        val endOffset = offset + 1
                        var nextMargin = currentAnchors[endOffset].d()
                        val nextAnchor: w.c_2?
                        val beginNext: u.g_2?
                        if (next != null) {
                            nextAnchor = com.norvalia.repace.R[offset]
                            beginNext = nextAnchor.i_2
                        } else {
                            nextAnchor = com.norvalia.repace.R[endOffset].f
                            beginNext = nextAnchor?.i_2
                        }
                        val beginNextTarget = currentAnchors[endOffset].i_2
                        if (nextAnchor != null) {
                            nextMargin = nextAnchor.d() + nextMargin
                        }
                        var margin = com.norvalia.repace.R[endOffset].d() + beginMargin
                        if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                            if (current === firstVisible) {
                                margin = com.norvalia.repace.R[offset].d()
                            }
                            if (current === lastVisible) {
                                // current is the last visible widget here
                                nextMargin = currentAnchors[endOffset].d()
                            }
                            system.b(
                                begin, beginTarget, margin, 0.5f, beginNext, beginNextTarget, nextMargin,
                                if (applyFixedEquality) 8 else 5
                            )
                        }
                    }
                    if (current.i0 != 8) {
                        previousVisible = current
                    }
                    current = next
                }
            } else if (isChainSpreadInside && firstVisible != null) {
                val matchCount = chainHead.j
                val applyFixedEquality = matchCount > 0 && chainHead.i == matchCount
                var current: w.d_2? = firstVisible
                var previousVisible: w.d_2 = firstVisible
                var next: w.d_2?
                while (current != null) {
                    next = current.o0[orientation]
                    while (next != null && next.i0 == 8) {
                        next = next.o0[orientation]
                    }
                    // First and last visible widgets are handled after this loop, so only the
                    // widgets strictly between them are linked here.
                    if (current !== firstVisible && current !== lastVisible && next != null) {
                        if (next === lastVisible) {
                            next = null
                        }
                        val currentAnchors = com.norvalia.repace.R
                        val beginAnchor = currentAnchors[offset]
                        val begin = beginAnchor.i_2
                        val endOffset = offset + 1
                        val beginTarget = com.norvalia.repace.R[endOffset].i_2
                        val beginMargin = beginAnchor.d()
                        val nextMargin = currentAnchors[endOffset].d()
                        val nextAnchor: w.c_2?
                        val beginNext: u.g_2?
                        val beginNextTarget: u.g_2?
                        if (next != null) {
                            nextAnchor = com.norvalia.repace.R[offset]
                            beginNext = nextAnchor.i_2
                            beginNextTarget = nextAnchor.f?.i_2
                        } else {
                            nextAnchor = lastVisible!!.R[offset]
                            beginNext = nextAnchor?.i_2
                            beginNextTarget = currentAnchors[endOffset].i_2
                        }
                        val totalNextMargin = if (nextAnchor != null) nextAnchor.d() + nextMargin else nextMargin
                        val totalBeginMargin = com.norvalia.repace.R[endOffset].d() + beginMargin
                        val strength = if (applyFixedEquality) 8 else 4
                        if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                            system.b(
                                begin, beginTarget, totalBeginMargin, 0.5f, beginNext, beginNextTarget,
                                totalNextMargin, strength
                            )
                        }
                    }
                    if (current.i0 != 8) {
                        previousVisible = current
                    }
                    current = next
                }
                val begin = com.norvalia.repace.R[offset]
                val beginTarget = com.norvalia.repace.R[offset].f
                val endOffset = offset + 1
                val end = lastVisible!!.R[endOffset]
                val endTarget = com.norvalia.repace.R[endOffset].f
                if (beginTarget != null) {
                    if (firstVisible !== lastVisible) {
                        system.e(begin.i_2, beginTarget.i_2, begin.d(), 5)
                    } else if (endTarget != null) {
                        system.b(
                            begin.i_2, beginTarget.i_2, begin.d(), 0.5f, end.i_2, endTarget.i_2, end.d(), 5
                        )
                    }
                }
                if (endTarget != null && firstVisible !== lastVisible) {
                    system.e(end.i_2, endTarget.i_2, -end.d(), 5)
                }
            }
            if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible !== lastVisible) {
                val firstAnchors = com.norvalia.repace.R
                val begin = firstAnchors[offset]
                if (lastVisible == null) {
                    lastVisible = firstVisible
                }
                val endOffset = offset + 1
                var end = com.norvalia.repace.R[endOffset]
                val beginTarget = begin.f?.i_2
                val endTarget = end.f?.i_2
                var lastTarget: u.g_2? = null
                if (last !== lastVisible) {
                    val lastEndTarget = com.norvalia.repace.R[endOffset].f
                    if (lastEndTarget != null) {
                        lastTarget = lastEndTarget.i_2
                    }
                } else {
                    lastTarget = endTarget
                }
                if (firstVisible === lastVisible) {
                    end = firstAnchors[endOffset]
                }
                if (beginTarget != null && lastTarget != null) {
                    val beginMargin = begin.d()
                    val endMargin = com.norvalia.repace.R[endOffset].d()
                    system.b(begin.i_2, beginTarget, beginMargin, 0.5f, lastTarget, end.i_2, endMargin, 5)
                }
            }
        }
    }
    */
}

/**
 * Scores runs of five or more equal cells along rows or columns. A run of n adds n - 2, so 7 in a
 * row adds 5. previousBit starts at -1 so the first cell always opens a new run.
 */
@Suppress("UNCHECKED_CAST")
fun computeRunPenalty(matrix: ByteMatrix, isHorizontal: Boolean): Int {
    val outerLimit = if (isHorizontal) matrix.height else matrix.width
    val innerLimit = if (isHorizontal) matrix.width else matrix.height
    val cells = matrix.array as Array<ByteArray>
    var penalty = 0
    for (outer in 0 until outerLimit) {
        var previousBit: Byte = -1
        var sameBitCount = 0
        for (inner in 0 until innerLimit) {
            val bit = if (isHorizontal) {
                cells[outer][inner]
            } else {
                cells[inner][outer]
            }
            if (bit == previousBit) {
                sameBitCount++
            } else {
                if (sameBitCount >= 5) {
                    penalty += sameBitCount - 5 + 3
                }
                sameBitCount = 1
                previousBit = bit
            }
        }
        // The run still open at the end of a line is scored too.
        if (sameBitCount >= 5) {
            penalty += sameBitCount - 5 + 3
        }
    }
    return penalty
}

/**
 * Searches the first size elements, which must be sorted ascending. Returns an index of value, or
 * the inverse of the insertion point: in [1, 3, 5], searching for 4 gives inv(2) = -3. ushr keeps
 * the midpoint correct even if low + high overflows.
 */
fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else if (midValue <= value) {
            return mid
        } else {
            high = mid - 1
        }
    }
    return low.inv()
}

fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else if (midValue <= value) {
            return mid
        } else {
            high = mid - 1
        }
    }
    return low.inv()
}

fun requireNonNullReturn(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

fun requireNonNullValue(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Any non-null nonzero value runs onValue, negative values included. Null and 0.0 run onEmpty.
 */
fun invokeIfPositive(value: Double?, onValue: () -> Unit, onEmpty: () -> Unit) {
    if (value != null) {
        if (value != 0.0) {
            onValue.invoke()
            return
        }
    }
    onEmpty.invoke()
}

/**
 * The message is only formatted when the check fails.
 */
fun checkState(condition: Boolean, format: String, vararg args: Any?) {
    if (!condition) {
        throw IllegalStateException(String.format(format, *args))
    }
}

/**
 * Each time owner reaches state, a new collection starts, and it is cancelled when owner drops
 * below state. The outer launch ends with lifecycleScope when owner is destroyed.
 */
fun <T> collectFlowWhen(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    body: (T) -> Unit
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            flow.collect { body(it) }
        }
    }
}

fun <T> collectFlowWhenCreated(owner: LifecycleOwner, flow: Flow<T>, body: (T) -> Unit) {
    collectFlowWhen(owner, Lifecycle.State.CREATED, flow, body)
}

fun <T> collectFlowWhenResumed(owner: LifecycleOwner, flow: Flow<T>, body: (T) -> Unit) {
    collectFlowWhen(owner, Lifecycle.State.RESUMED, flow, body)
}

/**
 * flowWithLifecycle gives the same start-and-cancel behavior around RESUMED with a single collect
 * call.
 */
fun <T> collectFlowResumedLaunch(owner: LifecycleOwner, flow: Flow<T>, body: (T) -> Unit) {
    val state = Lifecycle.State.RESUMED
    owner.lifecycleScope.launch {
        flow.flowWithLifecycle(owner.lifecycle, state).collect { body(it) }
    }
}

/* Copies of stdlib internals (BaseContinuationImpl, the private classes behind
   createCoroutineUnintercepted, Result.Failure) that the stdlib does not expose; it serves them as
   kotlin.coroutines.intrinsics.createCoroutineUnintercepted, Result.failure and getOrThrow.
fun createCoroutine(
    receiver: Any?,
    completion: tf.d_2<Any?>,
    block: (Any?, tf.d_2<Any?>) -> Any?
): tf.d_2<Any?> {
    return if (block is vf.a_2) {
        block.a(receiver, completion)
    } else {
        val context =
            completion.f()
        if (context === tf.h_2.s) {
            uf.d_2(receiver, completion, block)
        } else {
            uf.e(completion, context, block, receiver)
        }
    }
}

fun failureResult(exception: Throwable): qf.g_2.a_2 {
    return qf.g_2.a_2(exception)
}
*/

fun <T> observeLiveDataTriple(owner: LifecycleOwner, liveData: MutableLiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner) { body(it) }
}

fun <T> observeLiveDataDouble(owner: LifecycleOwner, liveData: MutableLiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner) { body(it) }
}

/**
 * Unlike formatOneDecimal, this uses Double.toString. The separator is always a dot, 3.0 stays
 * "3.0", and values of 10^7 or more switch to exponent form such as "1.0E7".
 */
fun formatDoubleOrDash(value: Double?): String {
    return if (value != null && value != 0.0) {
        roundToOneDecimal(value).toString()
    } else {
        "-"
    }
}

fun formatDoubleOrDashPlain(value: Double?): String {
    return if (value != null && value != 0.0) {
        value.toString()
    } else {
        "-"
    }
}

fun formatIntegerOrDash(integer: Int?): String {
    return if (integer != null && integer != 0) {
        integer.toString()
    } else {
        "-"
    }
}

/**
 * Unlike setOf, this always returns a new mutable HashSet, even for zero elements, and keeps no
 * order.
 */
fun setOfHash(vararg elements: Any?): HashSet<Any?> {
    val hashSet = HashSet<Any?>(mapCapacity(elements.size))
    elements.toCollection(hashSet)
    return hashSet
}

/**
 * U+0080 to U+00FF. These characters cost extra in findBreakIndex.
 */
fun isLatin1Supplement(c: Char): Boolean {
    return c >= '\u0080' && c <= '\u00ff'
}

/**
 * The set that earns the cheap 0.6666667 cost in slot 3 of findBreakIndex.
 */
fun isBreakChar(c: Char): Boolean {
    return c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
}

/* Reads kotlin.Result.Failure, which the stdlib keeps internal (see above).
fun throwIfFailure(value: Any?) {
    if (value is qf.g_2.a_2) {
        throw value.s
    }
}
*/

/**
 * Accepts both cases, so 'b' and 'B' both give 11. Any other character throws.
 */
fun hexDigitValue(c: Char): Int {
    return if (c in '0'..'9') {
        c.code - 48
    } else if (c in 'a'..'f') {
        (c.code - 97) + 10
    } else if (c in 'A'..'F') {
        (c.code - 65) + 10
    } else {
        throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/**
 * Counts whole minutes with the fraction dropped, so 119999 ms gives 1. Null gives 0.
 */
fun toMinutes(millis: Long?): Long {
    return if (millis == null) 0L else millis.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.MINUTES)
}

class LiveDataExtensions() {
    /* R8 merged no-op listeners, a Lottie value parser (package-private ValueParser, JsonUtils)
       and play-services-measurement flag suppliers (not served) into this class:
class LiveDataExtensions() : f3.c0<Any>, ia.e, q0.n0_2, x7.e, x7.e2_2<Any> {

    constructor(ignored: Int) : this() {
        g4_2.f
    }

    override fun a(): Any {
        x7.g2_2.a
        return l8_2.t.a().j()
    }

    override fun b(view: View) {
    }

    override fun c(reader: g3.c_2, scale: Float): Any {
        return f3.n_2.d(reader) * scale
    }

    override fun d() {
    }

    override fun f(first: String, second: String): String? {
        return null
    }
    */

    companion object {
        val INSTANCE = LiveDataExtensions()

        /**
         * The index equals the digit value, in lower case, so HEX_DIGITS[hexDigitValue(c)] gives
         * the lower-case form of c.
         */
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * Returned by toArrayCopy for every empty input, so callers share this one zero-length
         * array.
         */
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        var sTextRuns: Array<String>? = null

        /* kotlinx.coroutines.internal.Symbol, which kotlinx-coroutines keeps internal:
        val REMOVED_TASK =
            kotlinx.coroutines.internal.s_2(
                "REMOVED_TASK"
            )

        val CLOSED_EMPTY =
            kotlinx.coroutines.internal.s_2(
                "CLOSED_EMPTY"
            )

        val REMOVE_PREPARED =
            kotlinx.coroutines.internal.s_2(
                "REMOVE_PREPARED"
            )
        */

        val NUMBER_PICKER_ATTRS = intArrayOf(
            R.attr.align, R.attr.fadingEdgeEnabled, R.attr.max, R.attr.min,
            R.attr.selectedTextColor, R.attr.textColor, R.attr.textSize, R.attr.typeface,
            R.attr.wheelItemCount, R.attr.wrapSelectorWheel
        )

        val ARTV_RATIO_ATTRS = intArrayOf(
            R.attr.ucrop_artv_ratio_title, R.attr.ucrop_artv_ratio_x, R.attr.ucrop_artv_ratio_y
        )

        val UCROP_ATTRS = intArrayOf(
            R.attr.ucrop_aspect_ratio_x, R.attr.ucrop_aspect_ratio_y,
            R.attr.ucrop_circle_dimmed_layer, R.attr.ucrop_dimmed_color, R.attr.ucrop_frame_color,
            R.attr.ucrop_frame_stroke_size, R.attr.ucrop_grid_color, R.attr.ucrop_grid_column_count,
            R.attr.ucrop_grid_row_count, R.attr.ucrop_grid_stroke_size, R.attr.ucrop_show_frame,
            R.attr.ucrop_show_grid, R.attr.ucrop_show_oval_crop_frame
        )

        val CARD_VIEW_ATTRS = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation,
            R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding,
            R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight,
            R.attr.contentPaddingTop
        )

        val EMPTY_INT_ARRAY = IntArray(0)
        val EMPTY_LONG_ARRAY = LongArray(0)
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        val LOTTIE_ATTRS = intArrayOf(
            R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition, R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName, R.attr.lottie_ignoreDisabledSystemAnimations,
            R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop, R.attr.lottie_progress,
            R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode, R.attr.lottie_scale, R.attr.lottie_speed, R.attr.lottie_url
        )

        val FIRST_INSTANCE =
            LiveDataExtensions()

        val SECOND_INSTANCE =
            LiveDataExtensions()
    }
}

/**
 * Initial capacity for a hash set or map of expectedSize elements that stays under the default
 * 0.75 load factor: kotlin.collections' mapCapacity, which the stdlib keeps internal.
 */
private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
    else -> Int.MAX_VALUE
}
