package screen

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity

/** A failed upload goes to the completion screen's error handling (retry or later). */
class UploadErrorResultHandler(private val activity: ExerciseCompleteActivity) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        activity.onApiError(failure)
    }
}
