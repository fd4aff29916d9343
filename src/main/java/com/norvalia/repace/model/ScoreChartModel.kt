/*
 * One chart point: a string label and a Double score.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ScoreChartModel(
    var name: String,
    var score: Double
) : Serializable
