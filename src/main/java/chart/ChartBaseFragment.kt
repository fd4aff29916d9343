package chart

import androidx.viewbinding.ViewBinding
import exercisetest.ExerciseMeasureFragment
import measure.MeasureType

/**
 * Base of the free outdoor session's pre-test screen (WorkoutHiltFragment: ExerciseTestFragment):
 * the measuring base under the names this screen uses.
 */
abstract class ChartBaseFragment<T : ViewBinding> : ExerciseMeasureFragment<T>() {
    /** The pre-test's step (0 before the countdown). */
    var currentStage = 0

    /** A toggle type changed; the pre-test shows no values. */
    open fun onMeasureType(type: MeasureType) {}

    /** The calibration countdown starts; the screen sets up what it shows. */
    open fun onStartExercise() {}

    /** The pre-test is stopped (stop confirmed or the timer's stop action). */
    open fun onStopExercise() {}

    /** True while the calibration countdown still holds its whole 30 s. */
    open fun isDefaultDuration(): Boolean = false

    override fun isTimerAtFullDuration(): Boolean = isDefaultDuration()

    fun startTimer() {
        startCountdown()
        onStartExercise()
    }

    /** The countdown dialog goes away with the pre-test. */
    fun stopTimerUi() = dismissDialog()

    /** The stop and back buttons: asks whether to stop. */
    fun finishExercise() = showStopDialog()

    override fun onStopConfirmed() {
        super.onStopConfirmed()
        onStopRequested()
    }

    override fun onStopRequested() {
        onStopExercise()
        finishTest()
    }
}
