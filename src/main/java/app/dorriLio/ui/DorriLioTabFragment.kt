/*
 * Inflates the LT test tab layout without attaching it and checks that its navigation host
 * container is present. If the container is missing, it fails with that id's resource name.
 * Otherwise the root, which must be a ConstraintLayout, is wrapped in a RootSelectorBinding.
 */
package app.dorriLio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.binding.RootSelectorBinding
import com.norvalia.repace.R

class DorriLioTabFragment() : BaseTabFragment() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RootSelectorBinding {
        val root = inflater.inflate(R.layout.tab_lt_test, container, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.lt_test_nav_host_container) == null) {
            val resourceName = root.resources.getResourceName(R.id.lt_test_nav_host_container)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return RootSelectorBinding(root as ConstraintLayout, 1)
    }
}
