package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_pre_lt_test_outdoor (built by PreDorriLioOutdoorFragment.createBinding). */
class PreDorriLioOutdoorBinding(
    private val rootView: LinearLayout,
    val header: MapToolbarBinding,
    val imvBtnStop: ImageView,
    val imvTreadmill: ImageView,
    val tvOutdoorSpeed: TextView,
    val tvStage: TextView,
    val tvTimeStart: TextView,
) : ViewBinding {
    /** The toolbar, as the narration toggle names it. */
    val toolbar: MapToolbarBinding get() = header

    override fun getRoot(): View = rootView
}
