package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.ActivityBaseFragment
import app.base.BaseActivity

/**
 * Base of the LT tab's screens inside its navigation host: the subclass inflates its binding, and
 * hears when the screen is shown or hidden again.
 */
abstract class DorriLioBaseFragment : ActivityBaseFragment<ViewBinding>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    open fun onVisibilityChanged(isVisible: Boolean) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityChanged(!hidden)
    }

    fun baseActivity(): BaseActivity<*>? = activity as? BaseActivity<*>
}
