/*
 * Holds the Rx outdoor running screen's views under a ScrollView root: the map toolbar, the Mapbox
 * MapView, the measure toggle, the SmO2 chart, the stop button and the tips view. inflate creates
 * the layout and calls bind, which finds each view and wraps the three included layouts in their
 * own bindings. Implementing MapBinding exposes mapView to code that handles any map screen.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.MapBinding
import app.binding.MapToolbarBinding
import app.binding.MeasureToggleBinding
import app.databinding.Smo2LineChartLayoutBinding
import com.mapbox.maps.MapView
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseTipsView

/** Binding of fragment_rx_exercise_start_outdoor, the Rx outdoor running screen. */
class RxExerciseStartOutdoorBinding(
    private val rootView: ScrollView,
    val header: MapToolbarBinding,
    override val mapView: MapView,
    val measureLayout: MeasureToggleBinding,
    val smo2LineChartLayout: Smo2LineChartLayoutBinding,
    val imvBtnStop: ImageView,
    val tips: ExerciseTipsView,
) : ViewBinding, MapBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RxExerciseStartOutdoorBinding {
            val root = inflater.inflate(R.layout.fragment_rx_exercise_start_outdoor, parent, false)
            // A null parent with attachToParent true skips the add without error, leaving the root
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): RxExerciseStartOutdoorBinding {
            // Local helper; the expected type at each call site fixes V, so a view of another
            // class fails with ClassCastException when passed as that constructor argument.
            fun <V : View> find(id: Int): V = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return RxExerciseStartOutdoorBinding(
                root as ScrollView,
                MapToolbarBinding.bind(find(R.id.header)),
                find(R.id.map_view),
                MeasureToggleBinding.bind(find(R.id.measure_layout)),
                Smo2LineChartLayoutBinding.bind(find(R.id.smo2_line_chart_layout)),
                find(R.id.imvBtnStop),
                find(R.id.tips),
            )
        }
    }
}
