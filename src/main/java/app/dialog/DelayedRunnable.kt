package app.dialog

// Mode 0 hides the dialog; any other mode shows it unless it was dismissed meanwhile
class DelayedRunnable(val controller: DelayedDialogController, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // lastShownTime -1 marks that nothing is currently shown.
                controller.shown = false
                controller.lastShownTime = -1L
                controller.setShown(8)
            }
            else -> {
                controller.pending = false
                // A dismissal that happened while the show was pending prevents showing. Otherwise
                // the show time is recorded.
                if (!controller.dismissed) {
                    controller.lastShownTime = System.currentTimeMillis()
                    controller.setShown(0)
                }
            }
        }
    }
}
