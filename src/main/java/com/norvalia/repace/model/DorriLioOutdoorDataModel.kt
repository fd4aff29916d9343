/*
 * Holds one stage number with its speed and distance; fields are read-only and the object is
 * Java-serializable.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class DorriLioOutdoorDataModel(val Stage: Int, val Speed: Double, val Distance: Double) : Serializable
