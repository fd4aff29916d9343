package app.exercise.ui

import android.widget.ImageView
import android.widget.TextView
import app.binding.FragmentBinding
import app.databinding.Smo2LineChartLayoutBinding
import com.github.mikephil.charting.charts.LineChart
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.ExerciseTestBinding
import app.binding.ExerciseTimerBinding
import app.binding.MapToolbarBinding
import app.binding.PreFreeTreadmillBinding
import app.binding.PreRxExerciseTreadmillBinding
import app.databinding.ExerciseHeaderBinding
import database.AppPreferences

/*
 * The names the exercise screens' click listeners and callbacks use for views the bindings hold
 * under other names (the header's bell is the narration switch, the play/pause button pauses).
 */

val PreFreeTreadmillBinding.toolbar: ExerciseHeaderBinding get() = header
val PreRxExerciseTreadmillBinding.toolbar: MapToolbarBinding get() = header
val ExerciseHeaderBinding.soundButton: ImageView get() = imvBell
val ExerciseHeaderBinding.imvNarration: ImageView get() = imvBell
val MapToolbarBinding.soundIcon: ImageView get() = narrationButton
val MapToolbarBinding.bellIcon: ImageView get() = narrationButton
val ExerciseTimerBinding.soundControl: MapToolbarBinding get() = header
val ExerciseTimerBinding.pauseIcon: ImageView get() = btnPausePlay
val ExerciseTimerBinding.imvPlayPause: ImageView get() = btnPausePlay
val ExerciseTestBinding.pauseButton: ImageView get() = btnPausePlay

/** The hosting activity, when it is one of the app's (null once detached). */
val <T : ViewBinding> BaseFragment<T>.baseActivity: BaseActivity<T>? get() = getBaseActivity()

/* The live SmO2 chart of the running screens. */
val ExerciseTimerBinding.chartLayout: Smo2LineChartLayoutBinding get() = smo2LineChartLayout
val ExerciseTestBinding.chartLayout: Smo2LineChartLayoutBinding get() = smo2LineChartLayout
val Smo2LineChartLayoutBinding.chart: LineChart get() = smo2LineChart
val Smo2LineChartLayoutBinding.lineChart: LineChart get() = smo2LineChart

/* The pre-tests' countdown text. */
val PreRxExerciseTreadmillBinding.timeText: TextView get() = tvTimeStart
val PreFreeTreadmillBinding.timerText: TextView get() = tvTimeStart
val FragmentBinding.timerText: TextView get() = tvTimeStart

/** After a countdown tick has shown the time (timerTickCoroutine): nothing else on this screen follows it. */
fun ExercisePrescriptionFragment.updateUi() = Unit

/* The Rx treadmill pre-test's header and stop button (ToggleClickListener2). */

/** Back and stop both ask whether to end the session. */
fun ExercisePrescriptionFragment.dismissScreen() = finishExercise()

/* Its timer states (TimerStateReference): the countdown's length, the sensor and the seconds waited for it. */
var ExercisePrescriptionFragment.timerDuration: Long
    get() = timeoutMillis
    set(value) { timeoutMillis = value }
fun ExercisePrescriptionFragment.isRunning(): Boolean = isConnected()
val ExercisePrescriptionFragment.measureCount: Int get() = attemptCount
fun ExercisePrescriptionFragment.confirmExit() = finishExercise()

/** Its calibration countdown (MeasureStateFunction). */
fun ExercisePrescriptionFragment.startCountdownTimer() = startCountdown()

/** The stored narration switch. */
var ExercisePrescriptionFragment.soundEnabled: Boolean
    get() = AppPreferences.isSoundOn()
    set(value) = AppPreferences.setSoundOn(value)
