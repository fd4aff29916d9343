package screen

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.ExerciseResultModel

/** The result being uploaded: the completion screen keeps it to open its result screen. */
class UploadResultHandler(private val activity: ExerciseCompleteActivity) : (ExerciseResultModel) -> Unit {
    override fun invoke(result: ExerciseResultModel) {
        activity.resultModel = result
    }
}
