package com.norvalia.repace.model

import java.io.Serializable

data class RequestDorriLioResultModel(
    var bleData: String? = null
) : Serializable
