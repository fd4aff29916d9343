/*
 * Holds one latitude and longitude point, tied to a test date id and a result UUID, printed under
 * the EXTestLocationEntry label.
 */
package app.exresult.entity

data class LocationEntry (
    val id: Long,
    val dateExTestId: String,
    val exResultUUID: String,
    val latitude: Double,
    val longitude: Double
) {
    override fun toString(): String {
        return "EXTestLocationEntry(id=$id, dateExTestId=$dateExTestId, exResultUUID=$exResultUUID, latitude=$latitude, longitude=$longitude)"
    }
}
