package app.dorriLio.ui

class TimerTickHandler3(private val receiver: PreDorriLioTreadmillFragment) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        // Each tick is handed to preDorriLioTimerTickJob inside launchOnIo instead of running
        // inline.
        receiver.launchOnIo {
            PreDorriLioTimerTickJob(p1, receiver)(this)
        }
    }
}
