/*
 * Returns the total distance value kept in AppPreferences, as a Double.
 */
package app.viewmodel.callbacks

import database.AppPreferences

fun loadTotalDistanceDb(): Double = AppPreferences.getTotalDistance()
