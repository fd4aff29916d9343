package viewutils

import android.view.View
import androidx.viewbinding.ViewBindings

/** A child view by id, as generated view bindings look them up; null when absent. */
object ViewLookup {
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
