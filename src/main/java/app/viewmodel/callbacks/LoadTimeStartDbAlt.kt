package app.viewmodel.callbacks

import com.google.gson.Gson
import com.norvalia.repace.model.CalendarModel
import database.AppPreferences

/**
 * Reads the same preference as loadTimeStartDb, so both return the same value (parsed from its JSON).
 */
fun loadTimeStartDbAlt(): CalendarModel =
    Gson().fromJson(AppPreferences.getTimeStart(), CalendarModel::class.java) ?: CalendarModel(null)
