/*
 * Member exercise record with day, month and year kept as separate Ints.
 */
package app.exresult.entity

data class ExerciseEntry(
    val id: String,
    val dateId: String,
    val memberId: Long,
    val exerciseDate: Int,
    val exerciseMonth: Int,
    val exerciseYear: Int
) {
    /**
     * Body property, so equals, hashCode, toString and copy ignore it; it starts empty.
     */
    val speedData: List<Double> = ArrayList()
}
