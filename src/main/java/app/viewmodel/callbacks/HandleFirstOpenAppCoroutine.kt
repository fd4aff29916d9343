/*
 * Records that the app has been opened before by setting IS_NOT_FIRST_OPEN_APP to true in the
 * application's default preferences when it is not already set.
 */
package app.viewmodel.callbacks

import android.content.SharedPreferences
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.viewModel.SplashViewModel
import helpers.putBoolean
import kotlin.reflect.KClass

suspend fun SplashViewModel.handleFirstOpenAppCoroutine() {
    val prefs: SharedPreferences = RepaceApplication.instance.defaultSharePrefs
    // Typed preference lookup, resolved here for a Boolean value
    val type: KClass<*> = Boolean::class
    // Because type is fixed to Boolean::class, only the getBoolean branch runs, and a missing key
    // reads as false, as on a fresh install.
    val isNotFirstOpenApp: Boolean = when (type) {
        String::class -> prefs.getString("IS_NOT_FIRST_OPEN_APP", "") as Boolean
        Int::class -> prefs.getInt("IS_NOT_FIRST_OPEN_APP", -1) as Boolean
        Boolean::class -> prefs.getBoolean("IS_NOT_FIRST_OPEN_APP", false)
        Float::class -> prefs.getFloat("IS_NOT_FIRST_OPEN_APP", -1.0f) as Boolean
        Long::class -> prefs.getLong("IS_NOT_FIRST_OPEN_APP", -1L) as Boolean
        Double::class -> (prefs.getString("IS_NOT_FIRST_OPEN_APP", "-1.0")?.toDoubleOrNull() ?: -1.0) as Boolean
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
    // Writes only when the flag reads false, so later launches leave the stored value alone.
    if (!isNotFirstOpenApp) {
        prefs.putBoolean("IS_NOT_FIRST_OPEN_APP", true)
    }
}
