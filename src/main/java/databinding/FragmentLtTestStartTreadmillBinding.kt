package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.MapToolbarBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * Binding of fragment_lt_test_start_treadmill (built by DorriLioStartFragment). The stage screen
 * also names its views by role: headerInclude the toolbar, unitText the speed, maxText the time
 * left, minText the stage, progressRing the stage ring, iconImage the stop button, valueText the
 * SmO2.
 */
class FragmentLtTestStartTreadmillBinding(
    private val rootView: LinearLayout,
    val circularProgressBar: CircularProgressBar,
    val header: MapToolbarBinding,
    val imvBtnStop: ImageView,
    val smO2Text: TextView,
    val tvSpeed: TextView,
    val tvStage: TextView,
    val tvTimeRemaining: TextView,
    val tvTotalDistance: TextView,
) : ViewBinding {
    val headerInclude: MapToolbarBinding get() = header
    val unitText: TextView get() = tvSpeed
    val maxText: TextView get() = tvTimeRemaining
    val minText: TextView get() = tvStage
    val progressRing: CircularProgressBar get() = circularProgressBar
    val iconImage: ImageView get() = imvBtnStop
    val valueText: TextView get() = smO2Text

    override fun getRoot(): View = rootView
}
