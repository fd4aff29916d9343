package app.dorriLio.ui

class OnTimerTickReference(private val receiver: DorriLioOutdoorFragment) : (Long) -> Unit {
    /**
     * Each tick value starts its own TimerTickCoroutine on IO.
     */
    override fun invoke(p1: Long) {
        receiver.launchOnIo(TimerTickCoroutine(p1, receiver, null))
    }
}
