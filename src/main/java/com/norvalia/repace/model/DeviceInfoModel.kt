/*
 * Serializable holder of a device's address and name; as a plain class, it compares by identity.
 */
package com.norvalia.repace.model

import java.io.Serializable

class DeviceInfoModel(
    var address: String,
    var name: String
) : Serializable
