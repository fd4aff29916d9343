/*
 * Carries a status string; BleService sends it as a Serializable broadcast extra.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class RepaceStatus(
    var status: String
) : Serializable
