/*
 * Analysis row where only onset and threshold can change after construction.
 */
package app.exresult.entity

data class LTAnalysisEntry(
    val id: Long,
    val stage: Int,
    val isNext: Int,
    val lactate: Double,
    val speed: Double,
    var onset: Double,
    var threshold: Double
)
