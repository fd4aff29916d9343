package screen

import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import exercisetest.ExerciseMeasureFragment
import measure.MeasureType

/**
 * Base of the Rx outdoor session's screens (SummaryHiltFragment: the running screen,
 * ScheduleHiltFragment: the pre-test): the measuring base under the names these screens use.
 */
abstract class ExerciseScreenFragment<T : ViewBinding> : ExerciseMeasureFragment<T>() {
    /** 0 until the run has started, 1 while it runs. */
    var onExerciseStatusChanged = 0

    /** Pre-test: completed countdowns of the calibration. */
    var finishCount = 0

    /** Seconds waited for the sensor before the test could start. */
    val elapsedTicks: Int get() = attemptCount
    val level: Int get() = attemptCount

    /** Refreshes the value one toggle type shows; each screen knows its values. */
    open fun updateMeasureValue(measureType: MeasureType) {}

    /** Pre-test: a toggle type changed; the pre-test shows no values. */
    open fun onDataChanged(measureType: MeasureType) {}

    fun onMeasureTypeChanged(type: MeasureType) {
        updateMeasureValue(type)
        onDataChanged(type)
    }

    /** Shows the current value of each of [types]. */
    fun updateMeasure(durationMillis: Long, types: List<MeasureType>) {
        showTime(MeasureType.REST_TIME, durationMillis)
        types.forEach(::updateMeasureValue)
    }

    fun setupLineChart(chart: LineChart) = setupSmo2Chart(chart)

    fun updateTimeCountDown(remainingMillis: Long) = showTime(MeasureType.REST_TIME, remainingMillis)
    fun updateCurrentSpeed(speed: Double) = showSpeed(MeasureType.CURRENT_SPEED, speed)
    fun updatePrescription(speed: Number) = showSpeed(MeasureType.PRESCRIPTION_SPEED, speed.toDouble())
    fun updatePace(pace: Double) = showPace(pace)
    fun updateDistance(distance: Double) = showDistance(distance)
    fun updateBPM(bpm: Int) = showHeartRate(bpm)
    fun updateCalories(calories: Int) = showCalories(calories)

    /** Calories so far: the view model computes them from the pace and time and posts them back. */
    fun updateEnergy(elapsedSeconds: Long, pace: Double) {
        sessionViewModel.calculateTotalCalories(pace, elapsedSeconds.toInt())
    }

    /** The running stage begins: the screen stays awake while it runs. */
    open fun startExercise() {
        setKeepAwake(true)
    }

    fun start() {
        onExerciseStatusChanged = 1
    }

    /** A tick of the run's countdown. */
    open fun onTimerTick() {}

    fun onTimerTickInternal() = updateMeasureValue(MeasureType.REST_TIME)

    /** True while the run's countdown still holds its whole length. */
    open fun isNotStarted(): Boolean = false

    /** Pre-test: true while the calibration countdown still holds its whole 30 s. */
    open fun isDefaultTimer(): Boolean = false

    override fun isTimerAtFullDuration(): Boolean = isNotStarted() || isDefaultTimer()

    /** Pre-test: the calibration timer is released. */
    open fun releaseTimer() {
        finishCount = 0
    }

    /** Pre-test: the countdown shown stops. */
    fun stopTimerUpdates() {
        dismissDialog()
    }

    /** Pre-test: the pause action of the timer's notification. */
    open fun onPauseRequested() {}

    /** The stop button and back: asks whether to stop. */
    fun finishExercise() = showStopDialog()

    /** Before Android 12 the timer's stop action ends the run directly. */
    fun stopExerciseLegacy() = onStopRequested()

    override fun onStopConfirmed() {
        super.onStopConfirmed()
        onStopRequested()
    }

    override fun onStopRequested() = finishTest()
}
