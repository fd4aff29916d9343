package logging

import android.util.Log

/**
 * The app's logger: every call writes one line to logcat under the tag "Repace" (or the tag given).
 * Java callers reach it as Logger.instance.
 */
object Logger {
    private const val TAG = "Repace"

    @JvmField
    val instance: Logger = this

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun logWithTag(tag: String, message: String) {
        Log.d(tag, message)
    }
}
