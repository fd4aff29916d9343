/*
 * Same shape as the baseline entry: stage, smo2, and id defaulting to 0.
 */
package app.exresult.entity

data class LTCurrentSmo2Entry(
    val id: Long = 0,
    val stage: Int,
    val smo2: Double
)
