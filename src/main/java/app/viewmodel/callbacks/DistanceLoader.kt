package app.viewmodel.callbacks

import com.norvalia.repace.RepaceApplication

/**
 * A stored "-1.0" cannot be told apart from a missing or unreadable value.
 */
fun distanceLoader(): Double {
    val prefs = RepaceApplication.instance.defaultSharePrefs
    // Stored as text; a missing or unparsable value reads as -1.0
    return prefs.getString("DISTANCE", "-1.0")?.toDoubleOrNull() ?: -1.0
}
