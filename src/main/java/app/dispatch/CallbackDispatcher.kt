package app.dispatch

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.encoders.EncodingException
import com.mapbox.bindgen.Expected
/* Mapbox's location service, with no stand-in here (see run(value) below):
import com.mapbox.common.location.LiveTrackingClient
import com.mapbox.common.location.LocationServiceImpl
*/
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.SnapshotCompleteCallback
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl
import com.mapbox.maps.plugin.locationcomponent.PuckLocatedAtPointListener
import com.norvalia.repace.R
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.viewModel.HomeViewModel

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/* CCT's LogResponse, read only by the CctTransportBackend copy in apply below:
import h6.n_2
*/

import home.HomeFragment

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import logging.Logger

import app.ui.main.NoOpLambda as UpdateCancelAction
import app.ui.main.OpenUpdateLambda as UpdateConfirmAction

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import org.json.JSONObject

/* SQLiteEventStore, whose Function and Metadata the served datatransport keeps package-private:
import p6.p_2
*/

/* firebase-messaging's WakeLockHolder, package-private in the served library:
import qa.g0_2
*/

import app.dorriLio.ui.SummaryToOutdoorTestAction as SummaryPermissionAction
import app.dorriLio.ui.CheckBlePairedCoroutine as SummaryPermissionJob

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId as z_2

/**
 * Each override casts target to the type its kind expects. A kind paired with the wrong target
 * fails with ClassCastException.
 */
class CallbackDispatcher(
    val kind: Int,                 // which impl to dispatch
    val target: Any?               // target object for that impl
) : SynchronizationGuard.CriticalSection<Any?>,
    /* The methods for these are kept below as comments; see each one.
    j5.o_2.c_2,
    q6.a_2.a_3,
    p_2.a_2,
    ka.a_2.a_3,
    */
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    /*
    b8.g_2<Any?, Any?>,
    Expected.Action<Any?>,
    */
    SnapshotCompleteCallback,
    QueryFeaturesCallback,
    ActivityResultCallback<Any?>,
    Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun execute(): Any? = when (kind) {
        3       -> (target as EventStore).cleanUp()
        4       -> { (target as ClientHealthMetricsStore).resetClientMetrics(); null }
        5       -> (target as ClientHealthMetricsStore).loadClientMetrics()
        else    -> {
            /* WorkInitializer's critical section reads its private store and scheduler; the served
               WorkInitializer.ensureContextsScheduled runs it itself.
            val initializer = target as l_2
            // Every transport context from initializer.b is passed to initializer.c with the value
            // 1.
            for (transportContext in initializer.b.w()) {
                initializer.c.a(transportContext, 1)
            }
            */
            null
        }
    }

    /* Two lambdas R8 merged in: CctTransportBackend's doSend (its HttpRequest and HttpResponse, and
       the backend's encoder and timeout, are package-private or private in the served
       transport-backend-cct) and SQLiteEventStore's metadata reader (package-private Function and
       Metadata). The served libraries run both themselves.
    override fun apply(o: Any?): Any? {
        when (kind) {
            2 -> {
                val backend = target as g6.b_2
                val request = o as g6.b_2.a_2
                val url = request.a
                val requestTag = m6.a_2.c("CctTransportBackend")
                if (Log.isLoggable(requestTag, 4)) {
                    Log.i(requestTag, String.format("Making request to: %s", url))
                }
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds. The read timeout comes from the
                // backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.g
                connection.doOutput = true
                // Redirects are not followed here. A 301, 302 or 307 is returned with its Location
                // URL, so the caller decides whether to retry there.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Send the gzip-compressed JSON body; connection and encoding failures map to 500 and 400
                try {
                    // The gzip stream closes before the connection stream, so the gzip trailer is
                    // written before the body ends.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.a.a(BufferedWriter(OutputStreamWriter(stream)), request.b)
                        }
                    }
                } catch (e: ConnectException) {
                    m6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return g6.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    m6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return g6.b_2.b_3(500, null, 0L)
                } catch (e: EncodingException) {
                    m6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return g6.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    m6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return g6.b_2.b_3(400, null, 0L)
                }
                // Reading responseCode sends the request and waits for the status.
                val responseCode = connection.responseCode
                val statusTag = m6.a_2.c("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                m6.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                m6.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    // Any other non-200 status is returned without reading the body, and the
                    // next-request delay is 0.
                    if (responseCode != 200) {
                        return g6.b_2.b_3(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream)
                            else inputStream
                        stream.use {
                            // The delay before the next request comes from the response body.
                            val nextRequestMillis = n_2.a(BufferedReader(InputStreamReader(it))).a
                            return g6.b_2.b_3(responseCode, null, nextRequestMillis)
                        }
                    }
                }
                val location = connection.getHeaderField("Location")
                return g6.b_2.b_3(responseCode, URL(location), 0L)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<p_2.b_2>>
                // Each row holds a long key in column 0 and two strings in columns 1 and 2. Rows
                // with the same key are merged into one set, and equal pairs collapse. The cursor
                // is not closed here.
                val c = o as Cursor
                while (c.moveToNext()) {
                    val v = map.getOrPut(c.getLong(0)) { HashSet() }
                    v.add(p_2.b_2(c.getString(1), c.getString(2)))
                }
                return null
            }
        }
    }
    */

    override fun onActivityResult(result: Any?) {
        when (kind) {
            22 -> {
                val fragment = target as DorriLioSummaryFragment
                // A denied permission does nothing.
                val isGranted = result as Boolean
                if (isGranted) {
                    val action = SummaryPermissionAction(fragment)
                    fragment.lifecycleScope.launch { SummaryPermissionJob(fragment, action).run() }
                }
            }
            else -> {
                val activity = target as PairingActivity
                val activityResult = result as ActivityResult
                // Results other than RESULT_OK are ignored.
                if (activityResult.resultCode == Activity.RESULT_OK) activity.onResultOk()
            }
        }
    }

    /* Facebook's ML model download callback: it builds Model through its private constructor and
       mapping and hands it to ModelManager's private download; the served SDK runs it itself
       (Model.build, ModelManager.TaskHandler.execute). Firebase Remote Config (d) is not served,
       and Crashlytics' native-component handler (e) sets a private field of
       CrashlyticsNativeComponentDeferredProxy.
    /**
     * Any failure leaves tensors null, so no model is built. A truncated file is rejected whole,
     * never partly loaded.
     */
    override fun c(file: File) {
        // File layout: 4-byte little-endian header length, a JSON header mapping tensor names
        // to their shapes, then the float data of each tensor in sorted name order
        var tensors: HashMap<String, a_2>? = null
        if (!e5.a_2.b(f_2::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // available() is taken as the file size, and exactly that many bytes are read.
                // Fewer than 4 bytes means there is no header, and nothing is loaded.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                if (available >= 4) {
                    val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = headerBuffer.int
                    // Tensor data starts right after the 4-byte length and the header. For
                    // example, a 10-byte header puts the first tensor at offset 14.
                    var offset = headerLength + 4
                    if (available >= offset) {
                        val header = JSONObject(String(bytes, 4, headerLength, jg.a_2.b))
                        val names = header.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (index in 0 until count) {
                            keys[index] = names.getString(index)
                        }
                        // Data blocks are read in sorted-name order, so the writer must lay them
                        // out in that same order, whatever order the JSON header lists them in.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, a_2>()
                        var complete = true
                        for (name in keys) {
                            if (name == null) {
                                continue
                            }
                            val shapeArray = header.getJSONArray(name)
                            val rank = shapeArray.length()
                            val shape = IntArray(rank)
                            // Element count is the product of the dimensions. For example, shape
                            // [2, 3] gives 6 floats, which is 24 bytes. A rank-0 entry counts as
                            // one float.
                            var size = 1
                            for (dimension in 0 until rank) {
                                shape[dimension] = shapeArray.getInt(dimension)
                                size *= shape[dimension]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // If one tensor runs past the end of the file, the whole result is
                            // discarded, including tensors already parsed.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = a_2(shape)
                            dataBuffer.asFloatBuffer().get(tensor.c, 0, size)
                            parsed[name] = tensor
                            offset = end
                        }
                        if (complete) {
                            tensors = parsed
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                e5.a_2.a(f_2::class.java, e)
            }
        }

        var settings: HashMap<String, a_2>? = null
        if (tensors != null) {
            val renamed = HashMap<String, a_2>()
            val formattedKeys: Map<*, *>? = if (!e5.a_2.b(b_2::class.java)) {
                try {
                    b_2.m
                } catch (e: Throwable) {
                    e5.a_2.a(b_2::class.java, e)
                    null
                }
            } else {
                null
            }
            var valid = true
            // Names listed in the mapping are replaced by their mapped value, and unlisted names
            // keep their own. A listed name that maps to null rejects the whole set.
            for ((name, tensor) in tensors) {
                var key = name
                if (formattedKeys!!.containsKey(name)) {
                    val formatted = formattedKeys[name] as String?
                    if (formatted == null) {
                        valid = false
                        break
                    }
                    key = formatted
                }
                renamed[key] = tensor
            }
            if (valid) {
                settings = renamed
            }
        }

        val model = if (settings != null) {
            // If b_2 cannot be built from the settings, no slave is updated.
            try { b_2(settings) } catch (_: Exception) { null }
        } else {
            null
        }

        if (model != null) {
            @Suppress("UNCHECKED_CAST")
            (target as List<c_2.b_2>).forEach { slave ->
                val key = "${slave.a}_${slave.d}_rule"
                c_2.b_2.a_2.b(slave.c, key, q1.c_2(3, slave, model))
            }
        }
    }

    /**
     * The argument is ignored, and the result depends only on target.
     */
    override fun d(o: Any?): b8.h_2<Any?> {
        val response = target as com.google.firebase.remoteconfig.internal.a_2.a_3
        return b8.k_2.e(response)
    }

    override fun e(provider: ka.b_2) {
        val t = target as q9.b_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provider's value is stored into t.b once the native component is available.
        t.b.set(provider.get() as q9.a_2)
    }
    */

    override fun onRefresh() {
        val fragment = target as HomeFragment
        fragment.viewModel.loadHomeData()
    }

    /**
     * Kind 11 deletes the report file only after a successful enqueue and returns true. On failure
     * the file is kept and false is returned.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        11 -> {
            if (task.isSuccessful) {
                val report = task.result as z_2
                val logger = com.google.firebase.crashlytics.internal.Logger.getLogger()
                logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                val file: File = report.reportFile
                if (file.delete()) logger.d("Deleted report file: " + file.path)
                else logger.w("Crashlytics could not delete report file: " + file.path, null)
                true
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                false
            }
        }
        12 -> {
            val latch = target as CountDownLatch
            // The latch is released whether or not the task succeeded.
            latch.countDown()
            null
        }
        else -> {
            // The token comes from registration_id, then unregistered. Without either, the error
            // field becomes the exception message, and RST maps to INSTANCE_ID_RESET. A null
            // bundle or an empty reply gives SERVICE_NOT_AVAILABLE.
            val internal = task.getResult(IOException::class.java) as Bundle?
                ?: throw IOException("SERVICE_NOT_AVAILABLE")
            val token = internal.getString("registration_id")
            if (token == null) {
                val err = internal.getString("unregistered")
                if (err == null) {
                    val error = internal.getString("error")
                    if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
                    if (error != null) throw IOException(error)
                    Log.w("FirebaseMessaging", "Unexpected response: $internal", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                err
            } else token
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            /* firebase-messaging's own completions (WakeLockHolder, WithinAppServiceConnection's
               BindRequest), package-private in the served library:
            14 -> g0_2.b(target as Intent)
            15 -> (target as qa.i0_2.a_2).b.d(null)
            */
            // cancel(false) does not interrupt the future if it is already running.
            16 -> (target as ScheduledFuture<*>).cancel(false)
            else -> {
                val t = target as RepaceApplication
                if (task.isSuccessful) {
                    val token = task.result as String
                    // The token is only logged when the task succeeded. It is passed as a format
                    // argument to app_name.
                    Logger.instance.log(t.getString(R.string.app_name, token))
                }
            }
        }
    }

    override fun onChanged(value: Any?) {
        val t = target as MainActivity
        val isUpdateRequired = value as Boolean
        // A false value shows no dialog.
        if (isUpdateRequired) {
            t.prepareForDialog()
            t.showMessageDialog(
                t.getString(R.string.device_update_dialog_title),
                t.getString(R.string.device_update_dialog_content),
                t.getString(R.string.device_update_dialog_cancel_button),
                t.getString(R.string.device_update_dialog_update_button),
                UpdateConfirmAction(t),
                UpdateCancelAction,
                true
            )
        }
    }

    override fun run(expected: Expected<*, *>) {
        when (kind) {
            // Kind 19 forwards to the snapshotter. Every other kind forwards to the puck listener.
            19 -> (target as Snapshotter).deliverResult(expected)
            else -> LocationComponentPluginImpl.deliverLocatedAtResult(target as PuckLocatedAtPointListener, expected)
        }
    }

    /* Mapbox's LocationServiceImpl callback; Mapbox is not served and its location service has no
       stand-in here.
    override fun run(value: Any?) {
        LocationServiceImpl.a(target as LocationServiceImpl, value as LiveTrackingClient)
    }
    */
}
