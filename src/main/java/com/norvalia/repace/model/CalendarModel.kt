package com.norvalia.repace.model

import fitness.TimeUtils
import java.io.Serializable
import java.util.Calendar

data class CalendarModel(
    var timeCalendar: Calendar?
) : Serializable {

    val timeFormatter: String
        get() = timeCalendar?.let { TimeUtils.ISO_FORMAT.format(it.time) } ?: ""

    companion object {
        fun cloneOf(model: CalendarModel): CalendarModel =
            CalendarModel(model.timeCalendar?.clone() as Calendar?)
    }
}
