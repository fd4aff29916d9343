/*
 * Forwards each received state string unchanged to ExercisePrescriptionFragment.handleBleState.
 */
package app.exercise.ui

class BleStateHandler(private val receiver: ExercisePrescriptionFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.handleBleState(value)
    }
}
