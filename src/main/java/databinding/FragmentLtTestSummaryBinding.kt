package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_lt_test_summary (built by DorriLioSummaryFragment.inflateBinding). The
 * summary's helpers name some views differently: btnStart is the treadmill button,
 * startSpeedValue and increaseSpeedValue the two speed texts.
 */
class FragmentLtTestSummaryBinding(
    private val rootView: ConstraintLayout,
    val btnSetProtocol: LinearLayout,
    val btnTreadmill: LinearLayout,
    val tvBgTreadmill: TextView,
    val tvIncreaseSpeed: TextView,
    val tvValueStartSpeed: TextView,
) : ViewBinding {
    val btnStart: View get() = btnTreadmill
    val startSpeedValue: TextView get() = tvValueStartSpeed
    val increaseSpeedValue: TextView get() = tvIncreaseSpeed

    override fun getRoot(): View = rootView
}
