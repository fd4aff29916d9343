/*
 * Hides progress for every post result; only success of exactly true marks the result uploaded and
 * hides the header's extra view, so false or null change neither.
 */
package app.exercise.ui

import app.binding.ExerciseDetailBinding
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.model.ResBaseModel
import views.hide

class PostExerciseResultHandler(private val receiver: ExerciseResultActivity) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        receiver.hideProgress()
        if (model.success == true) {
            receiver.exerciseResultInfo?.setResultUploaded()
            (receiver.binding as ExerciseDetailBinding).header.extraView.hide()
        }
    }
}
