package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks a child view of a binding's root up by id (as ViewBindings does): null when the layout has
 * no view with that id, so the binding code can name the missing one.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById<View>(root, id)

    @JvmStatic
    fun findChildView(root: View, id: Int): View? = findChildViewById(root, id)
}
