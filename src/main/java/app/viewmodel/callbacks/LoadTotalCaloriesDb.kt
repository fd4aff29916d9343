/*
 * Returns the total calories value kept in AppPreferences, as an Int.
 */
package app.viewmodel.callbacks

import database.AppPreferences

fun loadTotalCaloriesDb(): Int = AppPreferences.getTotalCalories()
