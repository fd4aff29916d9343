package com.norvalia.repace.model

import java.io.Serializable

data class ResMemberSettingModel(
    var language: String = "",
    var unit: String = "",
    var profileDisclosure: String = "",
    var guide: Int = 0,
    // Push and mail notices (NotificationActivity): 1 on, 0 off.
    var pushNotice: Int = 1,
    var mailNotice: Int = 1
) : Serializable
