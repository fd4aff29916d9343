package app.test.ui

/** Shows the activity's progress while a stopped test's result is worked out. */
class ProgressObserver(private val activity: BaseDorriLioActivity) : (Boolean) -> Unit {
    override fun invoke(busy: Boolean) {
        if (busy) activity.showProgress(false) else activity.hideProgress()
    }
}
