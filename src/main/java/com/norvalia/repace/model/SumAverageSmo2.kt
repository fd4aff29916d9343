/*
 * Pairs a total with an average, both Double.
 */
package com.norvalia.repace.model

data class SumAverageSmo2(
    var total: Double,
    var average: Double
)
