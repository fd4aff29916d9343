package app.exercise.ui

import app.viewmodel.callbacks.NavigateFreeExerciseCompleteCoroutine
import com.norvalia.repace.model.LocationTestType
import com.norvalia.repace.viewModel.base.MeasureState
import database.AppPreferences
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/*
 * What the free outdoor running screen (FreeExerciseStartOutdoorFragment) does with the session's
 * view model: sensor states, locations, measuring states, SmO2 samples and stage averages, timer
 * states and the heart rate.
 */

/** The sensor's connection states. */
class StatusObserver(private val fragment: FreeExerciseStartOutdoorFragment) : (String) -> Unit {
    override fun invoke(bleState: String) = fragment.handleBleState(bleState)
}

/** A new GPS speed (km/h) and distance (km): speed, distance and pace are shown. */
class FreeLocationUpdateRef(private val fragment: FreeExerciseStartOutdoorFragment) : (Pair<Double, Double>) -> Unit {
    override fun invoke(speedAndDistance: Pair<Double, Double>) {
        fragment.currentSpeed = speedAndDistance.first
        fragment.distanceMeters = speedAndDistance.second
        fragment.updateSpeed(fragment.currentSpeed)
        fragment.updateDistance(fragment.distanceMeters)
        fragment.updatePace(fragment.durationMillis / 1000L, fragment.distanceMeters)
    }
}

/**
 * Measuring states: real measuring starts the GPS, the end of the measure data ends the run after
 * 3 s, and a stop that keeps the result goes on to the completion screen.
 */
class MeasureStateHandlerRef(private val fragment: FreeExerciseStartOutdoorFragment) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        val viewModel = fragment.viewModel
        when (state) {
            MeasureState.MEASURE_REAL -> {
                AppPreferences.setMeasureState(2)
                try {
                    viewModel.locationTracker.startLocationUpdates(LocationTestType.EX_TEST)
                } catch (e: SecurityException) {
                    timber.log.Timber.e("Security Exception, no location available")
                }
            }
            MeasureState.MEASURE_END -> fragment.launchOnMain { MeasureStateTask(fragment).run() }
            MeasureState.MEASURE_STOP_WITH_RESULT -> viewModel.viewModelScope.launch {
                viewModel.startExerciseLocation()
                NavigateFreeExerciseCompleteCoroutine(viewModel, null).invoke(this, null)
            }
            MeasureState.MEASURE_STOP -> viewModel.startExerciseLocation()
            else -> {}
        }
    }
}

/** An SmO2 sample goes on the live chart (SmO2ValueHandler). */
class FreeSmO2ValueReference(private val fragment: FreeExerciseStartOutdoorFragment) : (Double) -> Unit {
    override fun invoke(value: Double) = SmO2ValueHandler(fragment)(value)
}

/** A stage's average SmO2: every 5 minutes it is announced (Smo2AverageAnnouncer). */
class Smo2AverageInStageRef(private val fragment: FreeExerciseStartOutdoorFragment) : (Double) -> Unit {
    override fun invoke(average: Double) {
        fragment.sessionCount++
        Smo2AverageAnnouncer(fragment, average).announce()
    }
}

/** The timer's stop action (notification) ends the run without a result. */
class TimerStateHandlerRef(private val fragment: FreeExerciseStartOutdoorFragment) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == "STOP_ACTION") fragment.onExerciseStopped()
    }
}

class HeartRateUpdateHandler(private val fragment: FreeExerciseStartOutdoorFragment) : (Int) -> Unit {
    override fun invoke(bpm: Int) = fragment.updateBpm(bpm)
}
