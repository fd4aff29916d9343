/*
 * Stage-numbered smo2 value; id defaults to 0 when it is omitted.
 */
package app.exresult.entity

data class TestAllStageSmo2Entry(
    val id: Long = 0,
    val stage: Int,
    val smo2: Double
)
