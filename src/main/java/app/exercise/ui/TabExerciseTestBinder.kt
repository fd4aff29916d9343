/*
 * Inflates the exercise-test tab layout, requires its nav host container child, and wraps the root
 * in a RootSelectorBinding.
 */
package app.exercise.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.RootSelectorBinding
import com.norvalia.repace.R

internal class TabExerciseTestBinder : HiltTestFragment<ViewBinding>() {
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // The layout is inflated with attachToRoot false, so the returned root is not yet attached
        // to the group.
        val root = inflater.inflate(R.layout.tab_exercise_test, group, false)
        // child views
        ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.exercise_test_nav_host_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.exercise_test_nav_host_container)
            )
        // The root must be a ConstraintLayout, or this cast throws a ClassCastException; the nav
        // host lookup only checks that the view exists.
        return RootSelectorBinding(root as ConstraintLayout, 0)
    }


}
