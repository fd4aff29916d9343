// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview), which no registry
// reachable here serves: the model classes the app reads (a day's date and owner, a month's grid).
package com.kizitonwose.calendarview.model

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/** Which month a cell's date belongs to, relative to the month the grid shows. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}

/** One month: its weeks, each seven days starting on the calendar's first day of the week. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue

    companion object {
        /** Lays out [yearMonth] in rows of seven, with the neighbouring months' days filling the first and last row. */
        fun of(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek, maxRowCount: Int = 6): CalendarMonth {
            val first = yearMonth.atDay(1)
            val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            var date = first.minusDays(lead.toLong())
            val weeks = ArrayList<List<CalendarDay>>()
            while (weeks.size < maxRowCount && !YearMonth.from(date).isAfter(yearMonth)) {
                weeks += (0 until 7).map {
                    val d = date.plusDays(it.toLong())
                    val ym = YearMonth.from(d)
                    CalendarDay(d, when {
                        ym.isBefore(yearMonth) -> DayOwner.PREVIOUS_MONTH
                        ym.isAfter(yearMonth) -> DayOwner.NEXT_MONTH
                        else -> DayOwner.THIS_MONTH
                    })
                }
                date = date.plusDays(7)
            }
            return CalendarMonth(yearMonth, weeks)
        }
    }
}
