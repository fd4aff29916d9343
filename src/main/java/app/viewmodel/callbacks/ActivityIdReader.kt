/*
 * Reads the stored activityId preference, giving an empty string when it is unset.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.RepaceApplication

fun activityIdReader(): String {
    val prefs = RepaceApplication.instance.defaultSharePrefs
    return prefs.getString("activityId", "") as String
}
