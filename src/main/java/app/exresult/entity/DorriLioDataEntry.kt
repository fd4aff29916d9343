/*
 * Flat immutable record holding a stage number with performance, score and analysis values;
 * equality and copy cover all twelve constructor fields.
 */
package app.exresult.entity

data class DorriLioDataEntry(
    val uuid: Long,
    val ltUUID: String,
    val stage: Int,
    val perfSpeed: Double,
    val perfDistance: Double,
    val lactateScore: Double,
    val smo2Score: Double,
    val analysisIsNext: Int,
    val analysisLactate: Double,
    val analysisSpeed: Double,
    val analysisOnset: Double,
    val analysisThreshold: Double
)
