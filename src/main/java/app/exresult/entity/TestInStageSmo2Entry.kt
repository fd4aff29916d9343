/*
 * Stage-numbered value named score rather than smo2; id defaults to 0.
 */
package app.exresult.entity

data class TestInStageSmo2Entry(
    val id: Long = 0,
    val stage: Int,
    val score: Double
)
