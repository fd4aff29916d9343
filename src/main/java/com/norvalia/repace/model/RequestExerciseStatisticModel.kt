/*
 * Statistic request body: type, optional activity and term, and a date; period reads and writes
 * term.
 */
package com.norvalia.repace.model

data class RequestExerciseStatisticModel(
    var type: String,
    var activity: String? = null,
    var term: String? = null,
    var date: String
) {

    var period: String?
        get() = term
        set(value) {
            term = value
        }
}
