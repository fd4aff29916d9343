/*
 * Pairs a task name with an ordered list of measurement name strings.
 */
package com.norvalia.repace.model

data class ExerciseMeasureOrderModel(
    val taskName: String,
    val measureOrderList: List<String>
)
