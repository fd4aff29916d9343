/*
 * A wheel picker's unit label and its list of Double values.
 */
package com.norvalia.repace.model

data class WheelPickerModel(
    var unit: String,
    var values: List<Double>
)
