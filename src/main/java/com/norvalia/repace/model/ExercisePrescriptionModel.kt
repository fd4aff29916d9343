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

    companion object {
        val empty = ExercisePrescriptionModel()
    }
}
