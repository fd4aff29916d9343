/*
 * Base for screen fragments that ask the activity to refresh its header once the view exists, and
 * can step back through navigation.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.navigation.fragment.findNavController

abstract class ActivityBaseFragment<T : ViewBinding> : BaseFragment<T>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when no activity is returned.
        getMainActivity()?.updateHeaderVisibility()
    }

    protected fun navigateBack() {
       findNavController().navigateUp()
    }
}
