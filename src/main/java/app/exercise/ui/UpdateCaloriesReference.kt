/*
 * Function object that passes each calorie count to the outdoor fragment's updateCalories.
 */
package app.exercise.ui

import app.exercise.ui.RxExerciseStartOutdoorFragment

class UpdateCaloriesReference(private val receiver: RxExerciseStartOutdoorFragment) : (Int) -> Unit {
    override fun invoke(calories: Int) {
        receiver.updateCalories(calories)
    }
}
