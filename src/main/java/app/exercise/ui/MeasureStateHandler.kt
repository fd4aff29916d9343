/*
 * Acts as a bound reference to handleMeasureState on TreadmillPreExerciseFragment, with its own
 * invoke that steps the measure flow by state ordinal.
 */
package app.exercise.ui
import app.exercise.ui.TreadmillPreExerciseFragment as PreFreeExerciseTreadmillFragment

import com.norvalia.repace.R
import com.norvalia.repace.viewModel.base.MeasureState
import database.AppPreferences
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MeasureStateHandler(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        PreFreeExerciseTreadmillFragment::class.java,
        "handleMeasureState",
        "handleMeasureState(Lcom/norvalia/repace/viewModel/base/MeasureState;)V",
        0
    ),
    // The reference base is a Function<Any?>, so the function type's result is Any? too.
    (MeasureState) -> Any? {
    /**
     * The receiver must be a TreadmillPreExerciseFragment or the cast throws; ordinals above 3
     * match no branch and are ignored.
     */
    override fun invoke(state: MeasureState) {
        val fragment = this.receiver as PreFreeExerciseTreadmillFragment
        // Branches follow the declaration order of MeasureState
        when (state.ordinal) {
            0 -> {
                // Preparation runs synchronously before MeasureStartCoroutine is launched.
                fragment.prepareMeasure()
                fragment.launchOnMain(MeasureStartCoroutine(fragment, null))
            }
            1 -> {
                AppPreferences.setMeasureState(1)
                val text = fragment.getString(R.string.tts_exercise_start_in_thirty_sec)
                fragment.speak(text)
                fragment.startCountdown()
            }
            // Ordinal 2 goes back only when the stored measure state is 3; any other stored value
            // leaves the screen as it is.
            2 -> if (AppPreferences.getMeasureState() == 3) {
                fragment.goBack()
            }
            3 -> fragment.launchOnMain(MeasureFinishCoroutine(fragment, null))
        }
    }
}
