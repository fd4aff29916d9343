/*
 * Forwards each BLE state string it receives to the fragment's handleBleState.
 */
package app.exercise.ui

class BleStateHandler2(private val receiver: FreeExerciseStartOutdoorFragment) : Function1<String, Unit> {
    override fun invoke(state: String) {
        receiver.handleBleState(state)
    }
}
