package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import databinding.ActivityExerciseCompleteBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Shows the upload's progress (0-100) on the completion screen's circular bar and its text while
 * the result goes to the server and the object store.
 */
class ExerciseResultCollector(
    private val viewModel: ExerciseResultViewModel,
    private val activity: ExerciseCompleteActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.progressView.collect { percent ->
            withContext(Dispatchers.Main) {
                val binding = activity.binding as ActivityExerciseCompleteBinding
                binding.progressBar.progress = percent.toFloat()
                binding.progressText.text = "$percent%"
            }
        }
    }
}
