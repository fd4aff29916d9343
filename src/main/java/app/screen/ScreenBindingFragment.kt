package app.screen

import androidx.viewbinding.ViewBinding
import app.test.ui.BaseTestFragment

/**
 * A measuring screen with a countdown of its own (the outdoor LT rest screen): it hears when its
 * timer starts, and tells whether the timer runs for its fixed length.
 */
abstract class ScreenBindingFragment<T : ViewBinding> : BaseTestFragment<T>() {

    open fun onTimerStart() {}

    open fun isFixedDuration(): Boolean = false

    override fun isTimerAtFullDuration(): Boolean = isFixedDuration()
}
