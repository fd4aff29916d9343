/*
 * Inflates or binds the treadmill pre-test layout and looks each view up by id, throwing on the
 * first missing one. inflate inflates without attaching, optionally adds the root to parent, then
 * calls bind, which passes the header view to MapToolbarBinding.bind and the rest to the
 * constructor in order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.norvalia.repace.R

/** Binding of fragment_pre_lt_test_treadmill, the treadmill LT test's rest and calibration screen. */
class FragmentPreDorriLioTreadmillBinding(
    private val rootView: LinearLayout,
    val header: MapToolbarBinding,
    val imvTreadmill: ImageView,
    val tvStage: TextView,
    val text: TextView,
    val tvTreadmillSpeed: TextView,
    val timerText: TextView,
    val imvBtnStop: ImageView,
) : ViewBinding {
    /** The toolbar, as the narration toggle names it. */
    val toolbar: MapToolbarBinding get() = header

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPreDorriLioTreadmillBinding {
            val root = inflater.inflate(R.layout.fragment_pre_lt_test_treadmill, parent, false)
            // A null parent skips the add even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentPreDorriLioTreadmillBinding {
            // The type V of find is inferred from the constructor parameter it feeds, so a view of
            // another class fails with ClassCastException at that argument rather than inside
            // find.
            fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // timerText is looked up under R.id.tvTimeStart, not under an id of its own name.
            return FragmentPreDorriLioTreadmillBinding(
                root as LinearLayout, MapToolbarBinding.bind(find(R.id.header)), find(R.id.imvTreadmill),
                find(R.id.tvStage), find(R.id.text), find(R.id.tvTreadmillSpeed), find(R.id.tvTimeStart), find(R.id.imvBtnStop)
            )
        }
    }
}
