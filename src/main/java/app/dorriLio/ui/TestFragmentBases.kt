package app.dorriLio.ui

import androidx.viewbinding.ViewBinding
import databinding.FragmentLtTestStartTreadmillBinding

/** The treadmill stage screen's base under the name it uses: the measuring screens' BaseTestFragment. */
typealias BaseTestFragment = app.test.ui.BaseTestFragment<FragmentLtTestStartTreadmillBinding>

/** A measuring screen whose stage runs for a fixed length (the outdoor stage screen). */
abstract class BaseMeasureFragment<T : ViewBinding> : app.test.ui.BaseTestFragment<T>() {
    abstract val isFixedDuration: Boolean

    override fun isTimerAtFullDuration(): Boolean = isFixedDuration
}
