package com.norvalia.repace.model

import java.io.Serializable

data class ExercisePrescriptionModel(
    var todaySession: ExerciseSessionModel = ExerciseSessionModel(0, 0, 0.0, 0),
    var session: ArrayList<ExerciseSessionModel> = ArrayList(),
    var sessionCnt: Int = 0,
    var totalSessionCnt: Int = 0,
    var ptSpeed: Double = 0.0,
    var ptMin: Int = 0,
    var leSpeed: Double = 0.0,
    var leMin: Int = 0
) : Serializable {
    /** Today's kind of session: 0 a rest day, 1 low intensity only, 2 high intensity too. */
    var type: Int = 0

    companion object {
        val empty = ExercisePrescriptionModel()
    }
}
