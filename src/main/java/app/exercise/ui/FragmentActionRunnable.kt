/*
 * Runs one of five actions chosen by the action code given at construction. Codes 0 to 2 start a
 * coroutine in the view model's scope, code 3 shows the map view and any other code hides it.
 */
package app.exercise.ui

import android.view.View
import app.binding.RxExerciseStartOutdoorBinding
import app.viewmodel.callbacks.CancelExerciseTestCoroutine
import app.viewmodel.callbacks.NavigateRxExerciseCompleteCoroutine
import fitness.ViewUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class FragmentActionRunnable(private val owner: RxExerciseStartOutdoorFragment, private val action: Int) : Runnable {
    override fun run() {
        val list = RxExerciseStartOutdoorFragment.ALL_MEASURE_TYPES
        when (action) {
            0 -> {
                val viewModel = owner.viewModel
                val scope = viewModel.viewModelScope
                // viewModelScope is cancelled only when the view model is cleared, so this work is
                // not tied to the fragment's view.
                scope.launch { CancelExerciseTestCoroutine(viewModel).execute() }
            }
            1 -> {
                val viewModel = owner.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { NavigateRxExerciseCompleteCoroutine(viewModel, null).invoke(this, null) }
            }
            // Codes 1 and 2 make the same NavigateRxExerciseCompleteCoroutine call with null
            // arguments.
            2 -> {
                val viewModel = owner.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { NavigateRxExerciseCompleteCoroutine(viewModel, null).invoke(this, null) }
            }
            3 -> {
                // binding!! throws if the fragment's binding is null, so codes 3 and up must run
                // while the view exists.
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
