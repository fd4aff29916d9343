/*
 * Holds one calendar day's exercise results with the day, month and year as separate integers, and
 * checks whether that day matches a LocalDate or another model by comparing year, then month, then
 * day.
 */
package com.norvalia.repace.model

import java.io.Serializable
import java.time.LocalDate

data class DayExerciseModel(
    var id: String,
    var date: Int,
    var month: Int,
    var year: Int,
    var exercise: List<ExerciseResultCalendar> = arrayListOf()
) : Serializable {

    fun isEqualDate(otherDate : LocalDate) : Boolean {
        var result = this.year - otherDate.year

        // Month must be 1-based to match LocalDate.monthValue; e.g. equal years and months 3 and 3
        // give 0, then days 5 and 6 give -1, so false.
        if(result == 0){ result = this.month - otherDate.monthValue
            if(result == 0) { result = this.date - otherDate.dayOfMonth}
        }
        return result==0
    }

    fun isEqualDate(otherDate : DayExerciseModel) : Boolean {
        var result = this.year - otherDate.year

        if(result == 0){ result = this.month - otherDate.month
            if(result == 0) { result = this.date - otherDate.date}
        }
        return result==0
    }
}
