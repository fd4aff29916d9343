package app.viewmodel.callbacks

import com.google.gson.Gson
import com.norvalia.repace.model.CalendarModel
import database.AppPreferences

/**
 * Returns the stored session start (AppPreferences.saveTimeStart keeps it as JSON); no start reads as an empty one.
 */
fun loadTimeStartDb(): CalendarModel =
    Gson().fromJson(AppPreferences.getTimeStart(), CalendarModel::class.java) ?: CalendarModel(null)
