/*
 * Base for fragments that host a nested NavHostFragment; it finds that host and its controller
 * through the child fragment manager once the view exists.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

abstract class NavHostBaseFragment<T : ViewBinding>(
    private val navHostId: Int
) : BaseFragment<T>() {

    lateinit var navHostFragment : NavHostFragment
    lateinit var navController: NavController
    /**
     * Final, so subclasses cannot skip the lookup; both lateinit fields are unset until this runs.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navHostFragment = childFragmentManager.findFragmentById(navHostId) as NavHostFragment
        navController = navHostFragment.navController
    }
}
