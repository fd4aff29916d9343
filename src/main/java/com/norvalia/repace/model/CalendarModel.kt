package com.norvalia.repace.model

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class CalendarModel(
    var timeCalendar: Calendar?
) : Serializable {

    /**
     * The clock time as a result's startTime/endTime keeps it: seconds, minutes and hours, the
     * order the share screen turns back into hours:minutes:seconds (TimeUtils.reverseColonParts).
     */
    val timeFormatter: String
        get() = timeCalendar?.let { SimpleDateFormat("ss:mm:HH", Locale.US).format(it.time) } ?: ""

    companion object {
        fun cloneOf(model: CalendarModel): CalendarModel =
            CalendarModel(model.timeCalendar?.clone() as Calendar?)
    }
}
