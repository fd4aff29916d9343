package chart

import androidx.viewbinding.ViewBinding
import database.AppPreferences
import exercisetest.ExerciseMeasureFragment
import measure.MeasureType

/**
 * Base of the free treadmill session's screens (ResultHiltFragment: the pre-test
 * TreadmillPreExerciseFragment, TimerHiltFragment: the running FreeExerciseFragment): the
 * measuring base under the names these screens use.
 */
abstract class ChartFragmentBase<T : ViewBinding> : ExerciseMeasureFragment<T>() {
    /** The pre-test's step (0 idle). */
    var currentState = 0

    /** The running minute of the free run. */
    var currentMinute = 0

    /** 4 once the live chart holds its 240 samples. */
    var chartState = 0

    /** A toggle's type changed: the screen shows that value. */
    open fun onMeasureTypeChanged(type: MeasureType) {}

    /** Pre-test: the calibration countdown ended. */
    open fun onCountdownFinished() {
        currentState = 0
    }

    /** Pre-test: the countdown still holds its whole 30 s. */
    open fun isInitialTimeout(): Boolean = false
    override fun isTimerAtFullDuration(): Boolean = isInitialTimeout()

    /** Running: the free run is outdoors (it is not, on the treadmill). */
    open fun isOutdoor(): Boolean = false

    /** Pre-test: the countdown ended, the run follows (the session activity swaps the screens). */
    fun navigateToResult() = sessionViewModel.navigateStartTest()

    /** The pre-test's sensor wait and countdown start. */
    fun startMeasuring() {
        prepareMeasure()
        startCountdown()
    }

    /** Running: the run starts with the duration shown from [seconds]. */
    open fun startTest() {}

    fun setupChartView(chart: com.github.mikephil.charting.charts.LineChart) = setupSmo2Chart(chart)

    fun startTimer(seconds: Long) = showTime(MeasureType.DURATION, seconds * 1000L)

    /** Running: the heart rate shown (0: none measured). */
    fun setMeasureValue(bpm: Int) = showHeartRate(bpm)

    fun setupToggle(toggle: com.norvalia.repace.common.customview.ExerciseToggleLayout) = addMeasureToggle(toggle)

    /** Shows the duration from [seconds] and the current value of each of [types]. */
    fun initMeasures(seconds: Long, types: List<MeasureType>) {
        startTimer(seconds)
        types.forEach(::onMeasureTypeChanged)
    }

    /** The narration switch of the header. */
    fun setSoundEnabled(enabled: Boolean) {
        AppPreferences.setSoundOn(enabled)
        setKeepAwake(enabled)
    }

    fun stopSound() = stopSpeaking()

    /** The stop, back and finish buttons: asks whether to stop. */
    open fun onStopClicked() = showStopDialog()
    fun finishExercise() = showStopDialog()
    fun confirmExit() = showStopDialog()

    /** Pre-test: stop confirmed (the pre-test ends) or the timer's stop action cancelled it. */
    open fun onStopSelected() {}
    open fun onCancelSelected() {}

    override fun onStopConfirmed() {
        super.onStopConfirmed()
        onStopSelected()
    }

    override fun onStopRequested() = onCancelSelected()

    /** Pre-test: the pre-test ends and the session screen closes. */
    fun stopExercise() {
        sessionViewModel.cancelPreExciseTest()
        finishTest()
    }

    fun goBack() = finishTest()
}
