/*
 * Returns the intensity id by delegating entirely to AppPreferences.getIntensityId.
 */
package app.viewmodel.callbacks

import database.AppPreferences

fun intensityIdLoader() = AppPreferences.getIntensityId()
