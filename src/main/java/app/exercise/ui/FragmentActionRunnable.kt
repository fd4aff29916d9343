package app.exercise.ui

import android.view.View
import app.binding.RxExerciseStartOutdoorBinding
import app.packageinfo.ViewModelScopes
import app.viewmodel.callbacks.CancelExerciseTestCoroutine
import app.viewmodel.callbacks.NavigateRxExerciseCompleteCoroutine
import fitness.ViewUtils
import helpers.AppHelpers

/**
 * The action number selects what runs: 0 cancels the test, 1 and 2 both navigate to completion, 3
 * shows the map, and any other value hides it.
 */
class FragmentActionRunnable(private val owner: RxExerciseStartOutdoorFragment, private val action: Int) : Runnable {
    override fun run() {
        val list = RxExerciseStartOutdoorFragment.ALL_MEASURE_TYPES
        when (action) {
            0 -> {
                val viewModel = owner.viewModel
                val scope = ViewModelScopes.viewModelScope(viewModel)
                // Launched in the view model's scope, so the work is not cancelled when this
                // fragment's view goes away.
                AppHelpers.launch(scope, null, CancelExerciseTestCoroutine(viewModel, null), 3)
            }
            1 -> {
                val viewModel = owner.viewModel
                val scope = ViewModelScopes.viewModelScope(viewModel)
                AppHelpers.launch(scope, null, NavigateRxExerciseCompleteCoroutine(viewModel, null), 3)
            }
            2 -> {
                val viewModel = owner.viewModel
                val scope = ViewModelScopes.viewModelScope(viewModel)
                AppHelpers.launch(scope, null, NavigateRxExerciseCompleteCoroutine(viewModel, null), 3)
            }
            3 -> {
                val view = (owner.binding!! as RxExerciseStartOutdoorBinding).mapView
                view.setVisibility(View.VISIBLE)
            }
            else -> {
                val view = (owner.binding!! as RxExerciseStartOutdoorBinding).mapView
                ViewUtils.hide(view)
            }
        }
    }
}
