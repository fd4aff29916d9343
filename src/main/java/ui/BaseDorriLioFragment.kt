package ui

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.norvalia.repace.core.exception.Failure

/**
 * Base of the LT result screen started as an activity (DorriLioTreadmillResultFragment): its view
 * model type [VM], its binding [VB] from inflateBinding, failures through [handleError] and the
 * share screen through [openShareScreen].
 */
abstract class BaseDorriLioFragment<VM : ViewModel, VB : ViewBinding> : BindingActivity<VB>() {

    /** The failure dialogs of the app (onApiError) unless a screen handles a failure itself. */
    open fun handleError(failure: Failure) {
        onApiError(failure)
    }

    /** Opens the share screen for the shown result. */
    abstract fun openShareScreen()
}
