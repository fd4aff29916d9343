package helpers

import android.content.SharedPreferences

/*
 * One-value writes to shared preferences, each applied asynchronously.
 */

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.putString(key: String, value: String) {
    edit().putString(key, value).apply()
}

/** Stored as the raw bits of [value] in a long, the usual way to keep a double exactly. */
fun SharedPreferences.putDouble(key: String, value: Double) {
    edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()
}
