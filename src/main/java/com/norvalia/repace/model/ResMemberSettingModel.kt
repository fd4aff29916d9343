package com.norvalia.repace.model

import java.io.Serializable

data class ResMemberSettingModel(
    var language: String = "",
    var unit: String = "",
    var profileDisclosure: String = "",
    var guide: Int = 0
) : Serializable
