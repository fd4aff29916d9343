/*
 * Passes each Int it receives to the treadmill fragment's updateCalories.
 */
package app.exercise.ui

class CaloriesUpdateRef(private var root: ExerciseStartTreadmillFragment) : Function1<Int, Unit> {
    override fun invoke(p0: Int) {
        root.updateCalories(p0)
    }
}
