/*
 * Runs the outdoor pre-test countdown screen for a prescribed session. onCreate loads the
 * prescription from the "data" argument. onViewCreated fills in the session number, speed and
 * avatar, wires the header and stop buttons, subscribes to the activity-shared
 * ExerciseTestViewModel and only then prepares the pre-test. timerMillis holds the countdown
 * length: onViewCreated sets it to 30 s, and TimerTickCoroutine2 sets it again on each tick.
 */
package app.exercise.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.binding.MapToolbarBinding
import app.binding.PreRxExerciseOutdoorBinding
import com.norvalia.repace.R
import com.norvalia.repace.R.id as ViewIds
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import extensions.observeFailure
import util.setSpeedText
import measure.MeasureType
import extensions.observeEvent

class PreRxExerciseOutdoorFragment : ScheduleHiltFragment<PreRxExerciseOutdoorBinding>() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing argument, or one of another type, falls back to
		// ExercisePrescriptionModel.empty, so dataTodayExercise is set before onViewCreated reads
		// it.
		dataTodayExercise = arguments?.getSerializable("data") as? ExercisePrescriptionModel
			?: ExercisePrescriptionModel.empty
	}

	override fun onResume() {
		super.onResume()
		// This is checked on each resume, so the bell icon follows the current sound preference.
		if (AppPreferences.isSoundOn()) {
			binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
		} else {
			binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
		}
	}

	override fun releaseTimer() {
		getViewModel().releasePreExciseTest()
		super.releaseTimer()
		stopTimerUpdates()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Each new view starts a fresh 30 s countdown with the finish counter reset.
		finishCount = 0
		timerMillis = 30000L
		binding.header.backButton.setOnClickListener(TreadmillClickListener(this, 0))
		binding.header.titleText.setText(getText(R.string.rx_exercise))
		binding.header.narrationButton.setOnClickListener(TreadmillClickListener(this, 1))
		binding.imvBtnStop.setOnClickListener(TreadmillClickListener(this, 2))

		// Any gender other than exactly "male", including a different letter case, gets the woman
		// image.
		if(AppPreferences.getUserInfo().gender.equals("male")) {
			binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_man)
		} else {
			binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_woman)
		}
		val tempTime: String

		// Pads the session number to two digits: session 7 shows "07" and 12 shows "12".
		tempTime = if (dataTodayExercise.todaySession.session < 10) {
			"0${dataTodayExercise.todaySession.session}"
		} else {
			dataTodayExercise.todaySession.session.toString()
		}
		binding.tvSession.setText(tempTime)
		val speedUnit = AppPreferences.getUnitSystem()
		val speedText = binding.tvTreadmillSpeed
		speedText.setSpeedText(dataTodayExercise.todaySession.speed, speedUnit)

		// The handlers are subscribed first and the pre-test is prepared last, so they are in
		// place when it starts reporting.
		with(getViewModel()) {
			this@PreRxExerciseOutdoorFragment.observeEvent(timerStateLive, BleStateHandlerRef(this@PreRxExerciseOutdoorFragment))
			this@PreRxExerciseOutdoorFragment.observeFailure(failureLive, OutdoorFailureHandlerRef(this@PreRxExerciseOutdoorFragment))
			this@PreRxExerciseOutdoorFragment.observeEvent(timerStateFlow, TimerStateHandler4(this@PreRxExerciseOutdoorFragment))
			this@PreRxExerciseOutdoorFragment.observeEvent(elapsedTimeFlow, OutdoorTickHandler(this@PreRxExerciseOutdoorFragment))
			this@PreRxExerciseOutdoorFragment.observeEvent(measureStateFlow, ExerciseMeasureStateHandler(this@PreRxExerciseOutdoorFragment))
		}
		getViewModel().preparePreExciseTest()
	}

	/**
	 * Scoped to the host activity, so this pre-test state is shared with the activity's other
	 * fragments.
	 */
	@get:JvmName("viewModelProperty") // getViewModel() below is the accessor callers use
	private val viewModel: ExerciseTestViewModel by activityViewModels()

	/**
	 * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
	 */
	private lateinit var dataTodayExercise: ExercisePrescriptionModel

	/**
	 * Zero until onViewCreated runs; durationMillis and setTimerMillis both write this same field.
	 */
	private var timerMillis: Long = 0

	/** The pre-test countdown's length in milliseconds (30 s by default). */
	var durationMillis: Long
		get() = timerMillis
		set(value) { timerMillis = value }

	fun setTimerMillis(timerMillis: Long) {
		this.timerMillis = timerMillis
	}

	fun getViewModel() : ExerciseTestViewModel {
		return viewModel
	}

	/** After a countdown tick (TimerTickCoroutine2) has shown the time: the screen's tick hook runs. */
	fun refreshTimer() = onTimerTick()

	/** Waits (at most 10 s) for the sensor before the pre-test measures (measureStateCoroutine2). */
	suspend fun awaitMeasureState() = awaitTestState()

	/**
	 * Binds the views by hand. missingId tracks the id being looked up, so the exception names the
	 * first absent view; a root that is not a LinearLayout fails the cast.
	 */
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PreRxExerciseOutdoorBinding {
		val view = inflater.inflate(R.layout.fragment_pre_rx_exercise_outdoor, container, false)
		var missingId = ViewIds.header
		val header = view.findViewById<View>(ViewIds.header)
		if (header != null) {
			val mapbinding = MapToolbarBinding.bind(header)
			missingId = ViewIds.imvBtnStop
			val imvBtnStop = view.findViewById<ImageView>(ViewIds.imvBtnStop)
			if (imvBtnStop != null) {
				missingId = ViewIds.imvTreadmill
				val imvTreadmill = view.findViewById<ImageView>(ViewIds.imvTreadmill)
				if (imvTreadmill != null) {
					missingId = ViewIds.tvSession
					val tvSession = view.findViewById<TextView>(ViewIds.tvSession)
					if (tvSession != null) {
						missingId = ViewIds.tvTimeStart
						val tvTimeStart = view.findViewById<TextView>(ViewIds.tvTimeStart)
						if (tvTimeStart != null) {
							missingId = ViewIds.tvTreadmillSpeed
							val tvTreadmillSpeed = view.findViewById<TextView>(ViewIds.tvTreadmillSpeed)
							if (tvTreadmillSpeed != null) {
								return PreRxExerciseOutdoorBinding(view as LinearLayout,
									mapbinding,
									imvBtnStop,
									imvTreadmill,
									tvSession,
									tvTimeStart,
									tvTreadmillSpeed)
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	/**
	 * True only for exactly 30000 ms, the value set in onViewCreated and used by
	 * TimerTickCoroutine2 for times that are not positive.
	 */
	override fun isDefaultTimer(): Boolean {
		return timerMillis == 30000L
	}

	/**
	 * Stop ends the exercise, while pause only cancels the pre-test in the view model.
	 */
	override fun onStopRequested()  = stopExercise()

	override fun onPauseRequested() {
		getViewModel().cancelPreExciseTest()
	}

	override fun onDataChanged(measureType: MeasureType) {

	}

	companion object {
		const val DEFAULT_TIMER_INDEX = 0

	}
}
