/*
 * One keyed lactate value: a string key and a Double.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ListLactate(
    var key: String,
    var value: Double
) : Serializable
