/*
 * Same three values as the outdoor model, but declared var, so callers may change them after
 * construction.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class DorriLioPerformanceModel(var stage: Int, var speed: Double, var distance: Double) : Serializable
