package prefs

import android.content.SharedPreferences
import com.norvalia.repace.RepaceApplication

/** The app's default preferences (the ones RepaceApplication opens). */
fun getPreferences(): SharedPreferences = RepaceApplication.instance.defaultSharePrefs

/** Stores [value] under [key] (asynchronously). */
fun SharedPreferences.putPreference(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
