package app.exercise.common

import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.common.customview.ExerciseToggleLayout
import exercisetest.ExerciseMeasureFragment
import measure.MeasureType

/**
 * Base of the free outdoor session's running screen (HiltFragmentAlt:
 * FreeExerciseStartOutdoorFragment): the measuring base under the names this screen uses.
 */
abstract class ExerciseCoroutineFragment<T : ViewBinding> : ExerciseMeasureFragment<T>() {
    /** The stage (minute block) the run is in. */
    var currentIndex = 0

    /** The minutes counted for the 5-minute announcements, and the SmO2 summed over them. */
    var sessionCount = 0
    var calories = 0.0

    /** 4 once the live chart holds its 240 samples. */
    var cycleLength = 0

    val exerciseToggles: List<ExerciseToggleLayout> get() = measureToggles

    fun addExerciseToggle(toggle: ExerciseToggleLayout) = addMeasureToggle(toggle)

    /** A toggle's type changed, or a value arrived: the screen shows that type's value. */
    open fun applyMeasureType(type: MeasureType) {}

    fun startExercise(type: MeasureType) = applyMeasureType(type)

    /** Shows the duration and the current value of each of [types]. */
    fun bindTestData(durationMillis: Long, types: List<MeasureType>) {
        updateDuration(durationMillis)
        types.forEach(::applyMeasureType)
    }

    fun setupChart(chart: LineChart) = setupSmo2Chart(chart)

    /** True while samples may still go on the live chart (240 at most). */
    fun tickCycle(): Boolean = cycleLength != 4

    fun updateDuration(durationMillis: Long) = showTime(MeasureType.DURATION, durationMillis)
    fun updateSpeed(speed: Double) = showSpeed(MeasureType.CURRENT_SPEED, speed)
    fun updateDistance(distance: Double) = showDistance(distance)
    fun updateBpm(bpm: Int) = showHeartRate(bpm)
    fun updateCalories(calories: Int) = showCalories(calories)

    /** The pace so far: minutes per km over [distance] km in [elapsedSeconds]. */
    fun updatePace(elapsedSeconds: Long, distance: Double) =
        showPace(if (distance > 0.0) elapsedSeconds / 60.0 / distance else Double.NaN)

    fun hideCalibrationDialog() = dismissDialog()

    /** The sensor is checked when the session ends: a lost sensor shows the disconnect dialog. */
    fun handleBleStatus() {
        if (!isConnected()) handleBleState("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
    }

    open fun isCompleting(): Boolean = false
    override fun isTimerAtFullDuration(): Boolean = isCompleting()

    /** The free run has no end of its own: a confirmed stop saves it and the distance follows. */
    open fun onStartRequested() {}

    /** The timer's stop action ends the run without a result. */
    open fun onExerciseStopped() {}

    /** The session is left (the sensor is gone for good). */
    open fun onSessionEnd() {}

    override fun onStopConfirmed() {
        super.onStopConfirmed()
        onStartRequested()
    }

    override fun onStopRequested() = onExerciseStopped()

    fun confirmExit() = showStopDialog()
    fun stopExercise() = onExerciseStopped()
}
