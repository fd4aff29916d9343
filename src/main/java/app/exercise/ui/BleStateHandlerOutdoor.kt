/*
 * Wraps the outdoor fragment's handleBleState as a function value that takes the BLE state string.
 */
package app.exercise.ui

class BleStateHandlerOutdoor(private val receiver: RxExerciseStartOutdoorFragment)  : (String) -> Unit{
    override fun invoke(bleState: String) {
        receiver.handleBleState(
            bleState
        )
    }

}
