/*
 * Stage speed and distance pair; unlike the smo2 entries, id must be given.
 */
package app.exresult.entity

data class LTPerformanceEntry(
    val id: Long,
    val stage: Int,
    val speed: Double,
    val distance: Double
)
