/*
 * Holds one location sample for a stage, with speed and time; the shorter constructor sets id to
 * 0.
 */
package app.exresult.entity

data class TestLocationEntry(
    val id: Long,
    val stage: Int,
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    val speed: Double
) {
    constructor(stage: Int, latitude: Double, longitude: Double, time: Long, speed: Double) : this(
        0, stage, latitude, longitude, time, speed
    )
}
