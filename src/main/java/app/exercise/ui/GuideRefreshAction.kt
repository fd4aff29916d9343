/*
 * Callback that shows the guide for the fragment's guideType, which is read when the callback
 * runs.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseGuideFragment

class GuideRefreshAction(private val fragment: ExerciseGuideFragment) : () -> Unit {
    override fun invoke() {
        fragment.showGuide(fragment.guideType)
    }
}
