/*
 * Forwards each BLE state string it receives to the test fragment's handleBleState.
 */
package app.exercise.ui

class BleStateHandler4(private val receiver: ExerciseTestFragment)  : (String) -> Unit{
    override fun invoke(bleState: String) {
        receiver.handleBleState(bleState)
    }
}
