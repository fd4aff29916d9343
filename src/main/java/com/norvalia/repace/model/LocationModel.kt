/*
 * One location point: nullable latitude and longitude, and a Long time that defaults to 0.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class LocationModel(
    var latitude: Double?,
    var longitude: Double?,
    var time: Long = 0L
) : Serializable
