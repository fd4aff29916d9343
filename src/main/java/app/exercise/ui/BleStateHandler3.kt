/*
 * Forwards each BLE state string to the treadmill fragment's handleBleState.
 */
package app.exercise.ui

class BleStateHandler3(private val fragment: ExerciseStartTreadmillFragment) : (String) -> Unit { override fun invoke(p1: String) { fragment.handleBleState(p1) } }
