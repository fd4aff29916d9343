package state

/** How an LT test was stopped, as DorriLioViewModel.status publishes it (StopTestType's names). */
object LtTestState {
    const val STOP_TEST_BY_USER = "STOP_TEST_BY_USER"
    const val STOP_TEST_WITH_RESULT = "STOP_TEST_WITH_RESULT"
}
