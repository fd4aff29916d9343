package ui

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

/** An activity whose typed view binding is made by [inflateBinding]. */
abstract class BindingActivity<VB : ViewBinding> : BaseActivity<VB>() {

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    final override fun createBinding(inflater: LayoutInflater): VB = inflateBinding(inflater)
}
