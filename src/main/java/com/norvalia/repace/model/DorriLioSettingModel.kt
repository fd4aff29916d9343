/*
 * Serializable settings: user type, distance, number and time, each nullable.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class DorriLioSettingModel(
    var userType: String?,
    var distance: Int?,
    var number: Int?,
    var time: Double?
) : Serializable
