package com.norvalia.repace.features.update

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import app.base.BaseActivity
import com.norvalia.repace.R

/**
 * Shows [fragment]'s page in the activity's navigation host: navigates to the destination of the
 * graph whose class is the fragment's, with the fragment's arguments.
 */
fun BaseActivity<*>.replaceFragment(fragment: Fragment) {
    val navController = findNavController(R.id.nav_host_fragment)
    val destination = navController.graph.first {
        (it as? FragmentNavigator.Destination)?.className == fragment.javaClass.name
    }
    navController.navigate(destination.id, fragment.arguments)
}
