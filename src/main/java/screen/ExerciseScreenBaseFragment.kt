package screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.NavigateRxExerciseCompleteCoroutine
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.common.customview.ExerciseToggleLayout
import event.Event
import exercisetest.ExerciseMeasureFragment
import extensions.observeEvent
import extensions.observeFlow
import kotlinx.coroutines.flow.Flow
import measure.MeasureType
import java.util.concurrent.TimeUnit

/**
 * Base of the Rx treadmill session's screens (StartHiltFragment: the pre-test,
 * HistoryHiltFragment: the running screen): the measuring base under the names these screens use.
 */
abstract class ExerciseScreenBaseFragment<T : ViewBinding> : ExerciseMeasureFragment<T>() {
    /** Pre-test: which narration was last given. */
    var currentNarration = 0

    /** Running: the stage (minute block) the run is in. */
    var stageIndex = 0

    /** True once the running stage has started. */
    var exerciseStarted = false

    /** Refreshes the value one toggle type shows; each screen knows its values. */
    open fun applyMeasureType(measureType: MeasureType) {}

    fun setupToggle(toggle: ExerciseToggleLayout) = addMeasureToggle(toggle)

    /** Shows the whole duration as rest time and the current value of each of [types]. */
    fun initMeasureTypes(durationMillis: Long, types: List<MeasureType>) {
        showTime(MeasureType.REST_TIME, durationMillis)
        types.forEach(::applyMeasureType)
    }

    fun initSmo2Chart(chart: LineChart) = setupSmo2Chart(chart)

    fun applyRestTime(remainingMillis: Long) = showTime(MeasureType.REST_TIME, remainingMillis)
    fun applySpeed(speed: Double) = showSpeed(MeasureType.PRESCRIPTION_SPEED, speed)
    fun applyDistance(distance: Double) = showDistance(distance)
    fun applyBpm(bpm: Int) = showHeartRate(bpm)
    fun applyCalories(calories: Int) = showCalories(calories)

    /** The pace at a treadmill [speed] (km/h): minutes per km. */
    fun applyPace(elapsedSeconds: Long, speed: Double) = showPace(if (speed > 0.0) 60.0 / speed else Double.NaN)

    fun Long.milliSecondsToSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

    /* Observing the session's view model, under the names these screens use. */
    fun <V> collectFlow(flow: Flow<Event<V>>, block: (V) -> Unit) = observeEvent(flow, block)
    fun <V> collectStateFlow(flow: Flow<V>, block: (V) -> Unit) = observeFlow(flow, block)
    fun <V> observeState(flow: Flow<Event<V>>, block: (V) -> Unit) = observeEvent(flow, block)
    fun <V> observeState(liveData: LiveData<Event<V>>, block: (V) -> Unit) = observeEvent(liveData, block)

    /** Running: the first gain result arrived, the run starts. */
    open fun onStartRequested() {
        exerciseStarted = true
        setKeepAwake(true)
    }

    fun continueExercise() = onStartRequested()

    fun startSession() {
        stageIndex = 0
    }

    /** True while the timer still holds its whole length (running: the run's, pre-test: 30 s). */
    open fun isTimeUp(): Boolean = false
    open fun onResetExercise(): Boolean = false
    override fun isTimerAtFullDuration(): Boolean = isTimeUp() || onResetExercise()

    /** Pre-test: the narration is asked for again; the countdown ended and the run may start. */
    open fun onRepeatNarration() {}
    open fun onStartExerciseAfterCountdown() {}

    /** The running stage begins. */
    open fun startExercise() {
        setKeepAwake(true)
    }

    /** A confirmed stop ends the measuring; each screen says and does its part. */
    open fun stopExercise() = onExerciseStopped()
    open fun onExerciseStopped() {}

    override fun onStopConfirmed() {
        super.onStopConfirmed()
        stopExercise()
    }

    override fun onStopRequested() = stopExercise()

    fun finishExercise() = showStopDialog()

    fun goBack() = finishTest()

    /** The sensor is lost during the session. */
    open fun onSessionEnd() {}

    override fun handleBleState(action: String) {
        if (action == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") onSessionEnd()
        super.handleBleState(action)
    }

    /** Running: the run is over, the completion screen follows (the session activity opens it). */
    fun navigateToResult() {
        sessionViewModel.viewModelScope.launch {
            NavigateRxExerciseCompleteCoroutine(sessionViewModel, null).invoke(this, null)
        }
    }

    fun updateCalories(calories: Int) = applyCalories(calories)


    /** Pre-test: waits (at most 10 s) for the sensor before measuring. */
    suspend fun awaitMeasureState() = awaitTestState()

    /** Pre-test: the countdown dialog goes away with the pre-test. */
    fun stopTimerUi() = dismissDialog()

}
