/*
 * One SmO2 chart point: a string label and a Double score.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class SmO2ChartModel(
    var name: String,
    var score: Double
) : Serializable
