/*
 * One keyed heart-rate value: a string key and a Double.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ListHeartRateElement(
    var key: String,
    var value: Double
) : Serializable
