package app.exresult.entity

/**
 * ltUUID is a String as in DorriLioDataEntry, while id is a Long.
 */
data class DorriLioLocationEntry(
    val id: Long,
    val ltUUID: String,
    val latitude: Double,
    val longitude: Double
)
