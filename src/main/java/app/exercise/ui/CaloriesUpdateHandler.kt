/*
 * Passes each calorie count it receives to the outdoor fragment's updateCalories.
 */
package app.exercise.ui

class CaloriesUpdateHandler(private val receiver: FreeExerciseStartOutdoorFragment) : (Int)->Unit {
    override fun invoke(p1: Int) {
        receiver.updateCalories(p1)
    }
}
