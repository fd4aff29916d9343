package app.exercise.ui

/** The Rx outdoor pre-test's sensor states go to the fragment (handleBleState). */
class BleStateHandlerRef(private val receiver: PreRxExerciseOutdoorFragment) : (String) -> Unit {
    override fun invoke(bleState: String) {
        receiver.handleBleState(bleState)
    }
}
