/*
 * Reads the current session's exercise type, then updates the exercise-select screen to match that
 * type.
 */
package app.exercise.ui

import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseSelectFragment
import database.ExerciseSessionManager
import app.base.BaseFragment
import views.setTextColorRes

suspend fun ExerciseSelectFragment.prepareDataUi() {
    // The type is fetched through BaseFragment.runOnMain and awaited before any view is touched.
    val dataTodayExerciseType = BaseFragment.runOnMain(this) { ExerciseSessionManager.current().type }
    // Type 1 hides loading and shows the exercise list; type 2 hides loading, enables the chart
    // frame and restyles the High views. Any other value changes nothing, so loading stays shown.
    when (dataTodayExerciseType) {
        1 -> {
            hideLoading()
            showExerciseList()
        }
        2 -> {
            hideLoading()

            binding.run {
                chartFrame.isEnabled = true

                tvTitleHigh.setTextColorRes(R.color.colorTextPrimary)
                tvContentHigh.setTextColorRes(R.color.colorTextPrimary)
                btnMoreExerciseHigh.setTextColorRes(R.color.colorTextPrimary)
                chartFrame.setBackgroundResource(R.drawable.view_enable_high)
                iconLeft.setBackgroundResource(R.drawable.img_high_exercise)
            }
        }
    }
}
