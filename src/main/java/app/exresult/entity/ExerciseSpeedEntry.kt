/*
 * Single speed value; id defaults to 0, so callers may pass only data.
 */
package app.exresult.entity

data class ExerciseSpeedEntry(
    val id: Long = 0,
    val data: Double
)
