/*
 * Runs one view-model coroutine chosen by its action code. Codes 0 and 1 launch
 * NavigateRxExerciseCompleteCoroutine, and any other code launches CancelExerciseTestCoroutine.
 * Each is launched in viewModelScope, so it is tied to the view model's lifetime and not to the
 * fragment's, and it is cancelled when the view model is cleared.
 */
package app.exercise.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.CancelExerciseTestCoroutine
import app.viewmodel.callbacks.NavigateRxExerciseCompleteCoroutine
import kotlinx.coroutines.launch

class ExerciseTestRunnable(
    private val host: ExerciseStartTreadmillFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val viewModel = host.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { NavigateRxExerciseCompleteCoroutine(viewModel, null).invoke(this, null) }
            }
            1 -> {
                val viewModel = host.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { NavigateRxExerciseCompleteCoroutine(viewModel, null).invoke(this, null) }
            }
            else -> {
                val viewModel = host.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { CancelExerciseTestCoroutine(viewModel).execute() }
            }
        }
    }
}
