package helpers

import android.content.SharedPreferences
import com.norvalia.repace.RepaceApplication

/*
 * One-value writes to shared preferences, each applied asynchronously.
 */

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.putString(key: String, value: String) {
    edit().putString(key, value).apply()
}

/** Stored as text, as AppPreferences stores doubles and their readers read them back. */
fun SharedPreferences.putDouble(key: String, value: Double) {
    edit().putString(key, value.toString()).apply()
}

/** The app's default shared preferences. */
fun prefs(): SharedPreferences = RepaceApplication.instance.defaultSharePrefs
