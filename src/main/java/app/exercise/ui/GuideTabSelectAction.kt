/*
 * Switches the main activity's drawer pager to page 1 without a scroll animation. It does nothing
 * when the fragment has no main activity.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseGuideFragment
import app.binding.DrawerScreenBinding

class GuideTabSelectAction(private val fragment: ExerciseGuideFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.getMainActivity()
        if (activity != null) (activity.binding as DrawerScreenBinding).pager.setCurrentItem(1, false)
    }
}
