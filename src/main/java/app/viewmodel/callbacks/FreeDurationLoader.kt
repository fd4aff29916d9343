/*
 * Reads the FREE_DURATION preference as a Long, defaulting to zero when unset.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.RepaceApplication

fun freeDurationLoader(): Long {
    val prefs = RepaceApplication.instance.defaultSharePrefs
    return prefs.getLong("FREE_DURATION", 0L)
}
