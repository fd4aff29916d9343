/*
 * Carries separate mutable lists of height and weight values, each as Double.
 */
package com.norvalia.repace.model

data class ResHeightWeightModel(
    var heightList : List<Double>,
    var weightList: List<Double>
)
