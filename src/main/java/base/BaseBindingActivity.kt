package base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

/**
 * A BaseActivity whose screens bind their layout by hand and reach the binding as a plain
 * ViewBinding (rootBinding / requireBinding()), casting it to their own binding class. A screen
 * overrides either createBinding or inflateBinding.
 */
abstract class BaseBindingActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(inflater: LayoutInflater): ViewBinding = inflateBinding(inflater)

    open fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        throw UnsupportedOperationException("${javaClass.name} overrides neither createBinding nor inflateBinding")

    val rootBinding: ViewBinding
        get() = binding

    fun requireBinding(): ViewBinding = binding

    /** Shows this string resource as a toast (an action that could not be carried out). */
    fun Int.toastError() = showToastResource(this)
}
