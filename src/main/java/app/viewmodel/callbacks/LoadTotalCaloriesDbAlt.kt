/*
 * Reads the same AppPreferences total-calories value that loadTotalCaloriesDb reads.
 */
package app.viewmodel.callbacks

import database.AppPreferences

fun loadTotalCaloriesDbAlt(): Int =  AppPreferences.getTotalCalories()
