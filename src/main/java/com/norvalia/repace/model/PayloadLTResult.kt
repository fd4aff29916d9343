/*
 * Pairs a RequestDorriLioResultModel body with the Long idResultPref.
 */
package com.norvalia.repace.model

data class PayloadLTResult(
    var idResultPref: Long,
    var dataBody: RequestDorriLioResultModel
)
