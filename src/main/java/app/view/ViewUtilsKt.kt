package app.view

import android.view.View
import androidx.viewbinding.ViewBindings

/** View lookups of the screens' hand-written bindings. */
object ViewUtilsKt {
    /** The view with [id] inside [rootView], or null when the layout has none. */
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
