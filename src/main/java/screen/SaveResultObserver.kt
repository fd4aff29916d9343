package screen

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.ResBaseModel

/** The server took the result: the result screen follows. A refusal comes as an upload error. */
class SaveResultObserver(private val activity: ExerciseCompleteActivity) : (ResBaseModel) -> Unit {
    override fun invoke(response: ResBaseModel) {
        if (response.success == true) activity.openExerciseResult()
    }
}
