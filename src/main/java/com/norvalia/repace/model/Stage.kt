/*
 * One stage row: speed, distance and stage number.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class Stage(
    var speed: Double,
    var distance: Double,
    var stage: Int
) : Serializable
