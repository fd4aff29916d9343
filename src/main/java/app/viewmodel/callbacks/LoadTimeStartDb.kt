package app.viewmodel.callbacks

import database.AppPreferences

/**
 * Returns the stored start time string as is, without parsing it.
 */
fun loadTimeStartDb(): String = AppPreferences.getTimeStart()
