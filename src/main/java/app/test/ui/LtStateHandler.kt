package app.test.ui


/** Hands the countdown service's state (STATE_TIME_FINISH, STOP_ACTION, ...) to the LT screens. */
class LtStateHandler(private val activity: BaseDorriLioActivity) : (String) -> Unit {
    override fun invoke(state: String) {
        activity.getViewModel().publishTimerState(state)
    }
}
