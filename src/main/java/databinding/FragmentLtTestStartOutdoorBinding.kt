package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.MapToolbarBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * Binding of fragment_lt_test_start_outdoor (built by DorriLioOutdoorFragment). Its tick action
 * names some views by role: progressRing the stage ring, avgText the time left, unitText the
 * current speed, statsContainer and footerText the speed warning, headerInclude the toolbar.
 */
class FragmentLtTestStartOutdoorBinding(
    private val rootView: LinearLayout,
    val circularProgressBar: CircularProgressBar,
    val header: MapToolbarBinding,
    val idTotalDistance: TextView,
    val imvBtnStop: ImageView,
    val llWarning: LinearLayout,
    val smO2Text: TextView,
    val tvCurrentSpeed: TextView,
    val tvDefaultSpeed: TextView,
    val tvStage: TextView,
    val tvTimeRemaining: TextView,
    val tvWarning: TextView,
) : ViewBinding {
    val progressRing: CircularProgressBar get() = circularProgressBar
    val avgText: TextView get() = tvTimeRemaining
    val unitText: TextView get() = tvCurrentSpeed
    val statsContainer: LinearLayout get() = llWarning
    val footerText: TextView get() = tvWarning
    val headerInclude: MapToolbarBinding get() = header

    override fun getRoot(): View = rootView
}
