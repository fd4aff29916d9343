/*
 * Maps measure-state changes for the free treadmill screen, by ordinal, to UI updates, stored
 * preferences or coroutines; any ordinal not listed is ignored.
 */
package app.exercise.ui
import app.exercise.ui.FreeExerciseFragment as FreeExerciseStartTreadmillFragment

import app.base.BaseFragment
import com.norvalia.repace.viewModel.base.MeasureState
import database.AppPreferences

class MeasureStateHandler2(
    private val fragment: FreeExerciseStartTreadmillFragment
) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        when (state.ordinal) {
            2 -> {
                // The completion message shows only when the saved measure state is 2, the value
                // that ordinal 4 stores.
                if (AppPreferences.getMeasureState() == 2) {
                    fragment.showCompletionMessage()
                }
            }
            4 -> {
                AppPreferences.setMeasureState(2)
            }
            5 -> {
                // Ordinal 5 runs its coroutine on the main thread, while ordinal 6 runs its work
                // on the IO dispatcher.
                BaseFragment.launchOnMain(fragment) { FreeMeasureStateCoroutine(fragment).run(this) }
            }
            6 -> {
                BaseFragment.launchOnIo(fragment) { TreadmillMeasureCoroutine(fragment, null).invokeSuspend(Unit) }
            }
        }
    }
}
