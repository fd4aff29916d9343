package exercisetest

import android.speech.tts.TextToSpeech
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.test.ui.BaseTestFragment
import app.test.ui.SpeechBaseActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseToggleLayout
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import fitness.TimeUtils
import measure.MeasureType
import util.convertUnit
import java.util.Locale

/**
 * Shared base of the exercise sessions' pre-test and running screens, under the measuring base
 * BaseTestFragment: the four measure toggles and what they show, the live SmO2 chart, narration
 * and the sensor's connection states. The bases the screens' Hilt bases extend (screen.*,
 * chart.*, app.exercise.common.*) give these the names their screens use.
 */
abstract class ExerciseMeasureFragment<T : ViewBinding> : BaseTestFragment<T>() {
    /** The binding, or null before onCreateView (the session screens' handlers read it this way). */
    val _binding: T? get() = runCatching { binding }.getOrNull()

    /** The session's view model, shared with the session activity. */
    val sessionViewModel: ExerciseTestViewModel by activityViewModels()

    /** The running screen's measure toggles, in screen order (top, left, center, right). */
    val measureToggles = ArrayList<ExerciseToggleLayout>()

    val toggleLayouts: List<ExerciseToggleLayout> get() = measureToggles

    fun addMeasureToggle(toggle: ExerciseToggleLayout) {
        if (toggle !in measureToggles) measureToggles.add(toggle)
    }

    /** Shows [text] on the toggles that currently show [type]. */
    fun showMeasure(type: MeasureType, text: String) {
        measureToggles.filter { it.type == type }.forEach { it.setValue(text) }
    }

    /** A time (rest time or duration) as "mm : ss". */
    fun showTime(type: MeasureType, millis: Long) = showMeasure(type, TimeUtils.formatMinutesSeconds(millis))

    /** A speed given in km/h, in the user's unit. */
    fun showSpeed(type: MeasureType, kmPerHour: Double) =
        showMeasure(type, String.format(Locale.US, "%.1f", convertUnit(AppPreferences.getUnitSystem(), kmPerHour)))

    /** A distance given in km, in the user's unit. */
    fun showDistance(km: Double) =
        showMeasure(MeasureType.DISTANCE, String.format(Locale.US, "%.2f", convertUnit(AppPreferences.getUnitSystem(), km)))

    /** A pace given in minutes per km, as m'ss" per km or per mile. */
    fun showPace(minutesPerKm: Double) {
        val perUnit = if (AppPreferences.getUnitSystem() == "imperial") minutesPerKm * 1.609344 else minutesPerKm
        if (perUnit.isNaN() || perUnit.isInfinite() || perUnit <= 0.0) {
            showMeasure(MeasureType.PACE, "--")
            return
        }
        val seconds = Math.round(perUnit * 60)
        showMeasure(MeasureType.PACE, String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60))
    }

    /** The heart rate; 0 means none measured. */
    fun showHeartRate(bpm: Int) = showMeasure(MeasureType.BPM, if (bpm > 0) bpm.toString() else "--")

    fun showCalories(kcal: Int) = showMeasure(MeasureType.CALORIE, kcal.toString())

    /** The live SmO2 chart: one line of the samples on a 0-100 axis (app.chart.addSmo2Entry adds them). */
    fun setupSmo2Chart(chart: LineChart) {
        val dataSet = LineDataSet(ArrayList<Entry>(), getString(R.string.label_smo2)).apply {
            color = ContextCompat.getColor(requireContext(), R.color.colorSmo2)
            setDrawCircles(false)
        }
        chart.description.isEnabled = false
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 100f
        chart.axisRight.isEnabled = false
        chart.data = LineData(dataSet)
        chart.invalidate()
    }

    /** The host's text-to-speech, when it has one. */
    val textToSpeech: TextToSpeech? get() = (activity as? SpeechBaseActivity<*>)?.tts

    fun speakText(text: String) = speak(text)

    fun stopSpeaking() = stopNarration()

    /**
     * The sensor's connection states, relayed by the session activity: a lost sensor is counted
     * and the disconnect dialog leads to pairing.
     */
    open fun handleBleState(action: String) {
        if (action == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") {
            disconnectCount++
            getBaseActivity()?.showDisconnectedDialog { refreshTestState() }
        }
    }

    /** Measuring starts over: nothing measured yet, no sensor wait counted. */
    fun prepareMeasure() {
        attemptCount = 0
        AppPreferences.setMeasureState(0)
    }

    fun resetMeasureState() = AppPreferences.setMeasureState(0)

    /** The calibration countdown runs; its seconds come from the timer's ticks. */
    open fun startCountdown() {
        AppPreferences.setMeasureState(1)
    }

    /** Ends the screen, unless it has already left its activity. */
    fun stopExerciseSafely() {
        if (isAdded) finishTest()
    }

}
