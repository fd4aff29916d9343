/*
 * Pairs an exercise result body with its result UUID string.
 */
package com.norvalia.repace.model

data class PayloadExResult(
    var exResultUUID: String,
    var dataBody: ExerciseResultModel
)
