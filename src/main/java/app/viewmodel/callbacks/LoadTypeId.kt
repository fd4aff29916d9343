/*
 * Returns the typeId string kept in the app's default shared preferences.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.RepaceApplication

fun loadTypeId(): String = RepaceApplication.instance.defaultSharePrefs.getString("typeId", "") as String
