package app.page

import androidx.viewbinding.ViewBinding
import app.test.ui.BaseTestFragment

/**
 * A measuring page (the treadmill LT rest screen): a confirmed stop goes to [onStopClicked], back
 * to [onBackPressedStop]; [startTest] starts the next part of the test; [elapsedTime] counts the
 * page's seconds.
 */
abstract class PageBindingFragment<T : ViewBinding> : BaseTestFragment<T>() {
    var elapsedTime = 0

    /** The host activity, for messages and failures. */
    @get:JvmName("baseActivityOrNull")
    val baseActivity get() = getBaseActivity()

    open fun onStopClicked() = stopTest()

    override fun onStopConfirmed() = onStopClicked()

    open fun onBackPressedStop() = onUserStop()

    override fun onTestCleanup() = onBackPressedStop()

    open fun startTest() {}

    open fun isDefaultDuration(): Boolean = false

    override fun isTimerAtFullDuration(): Boolean = isDefaultDuration()
}
