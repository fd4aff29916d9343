package app.viewmodel.callbacks

import database.AppPreferences

/**
 * Reads the same preference as loadTimeStartDb, so both return the same value.
 */
fun loadTimeStartDbAlt(): String = AppPreferences.getTimeStart()
