/*
 * Holds two flags for whether the Rx and free exercise icons are enabled.
 */
package com.norvalia.repace.model

data class ExerciseEnableIconModel(
    var rxEnable: Boolean,
    var freeEnable: Boolean
)
