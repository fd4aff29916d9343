/*
 * Drives one exercise test session: sensor and timer callbacks bring in SmO2 samples, elapsed time
 * and timer states, and the view model turns them into StateFlow and LiveData values for the
 * screens and into database rows written on the IO dispatcher. Three shared trackers hold the
 * running state: the intensity state gathers samples until a baseline is fixed, the score buffer
 * counts low windows, and the calorie tracker samples in set windows of each five-minute cycle. A
 * running SmO2 count and sum is filled on each sample and drained at each stage end, under a lock
 * on the view model. The lifecycle calls run the clean-up on IO before they change the measure
 * state or post a step, and the later members expose the same state under the names the session
 * screens read.
 */
package com.norvalia.repace.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.model.ExerciseMeasureOrderModel
import com.norvalia.repace.model.LocationModel
import com.norvalia.repace.model.LocationTestType
import com.norvalia.repace.model.RepaceMeasure
import database.AppPreferences
import database.DatabaseController
import app.exresult.entity.TestLocationEntry
import app.exresult.entity.TestRepaceMeasureEntry
import app.exresult.entity.TestAllStageSmo2Entry
import app.exresult.entity.TestInStageSmo2Entry
import event.Event
import app.util.LiveDataExtensions
import app.format.MeasureFormats
import app.data.remote.LocationTracker
import logging.Logger
import measure.MeasureType
import app.viewmodel.callbacks.exerciseTestCleanDataCoroutine
import app.viewmodel.callbacks.SaveCaloriesCoroutine
import app.viewmodel.callbacks.SaveTotalScoreCoroutine
import app.viewmodel.callbacks.CompleteIntensityBaselineJob
import fitness.CalcCalories
import tracker.IntensityState
import androidx.lifecycle.map
import com.norvalia.repace.core.exception.Failure
import app.viewmodel.callbacks.PrepareRxExerciseTestCoroutine
import app.util2.getChangeColor
import fitness.Smo2DataBuffer
import app.base.BaseViewModel
import app.state.ExerciseTestStep as ExerciseTestEvent
import com.norvalia.repace.viewModel.base.MeasureState
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.postEvent
import util.roundValue
import helpers.prefs
import helpers.putString

class ExerciseTestViewModel(context: Context, val repository: DatabaseController, val locationRepository: LocationTracker,
) : BaseViewModel() {

    // Expose screen UI state outside the ViewModel.
    val eventLive: LiveData<Event<ExerciseTestEvent>> get() = eventLiveData
    /**
     * This is the same instance that navigationEvent exposes, so posting through either name
     * reaches every observer of eventLive.
     */
    val eventLiveData = MutableLiveData<Event<ExerciseTestEvent>>()

    val timerStateFlow: StateFlow<Event<String>> get() = timerStateMutable
    /**
     * Starts as an empty string event; receiveStartMeasureData reads its current content to detect
     * "PAUSE_ACTION" during a free exercise.
     */
    val timerStateMutable = MutableStateFlow(Event(""))
    val elapsedTimeFlow: StateFlow<Event<Long>> get() = elapsedTimeMutable
    val elapsedTimeMutable = MutableStateFlow(Event(0L))

    val measureStateFlow: StateFlow<Event<MeasureState>> get() = measureStateMutable
    @JvmField // set as a field by the Java run-start coroutines
    val measureStateMutable = MutableStateFlow(Event(MeasureState.MEASURE_NONE))

    val avgValueFlow: StateFlow<Event<Double>> get() = avgValueMutable
    private val avgValueMutable = MutableStateFlow(Event(0.0))

    val totalCaloriesFlow: StateFlow<Int> get() = totalCaloriesMutable
    private val totalCaloriesMutable = MutableStateFlow(0)

    val smo2ValueFlow: StateFlow<Event<Double>> get() = smo2ValueMutable
    private val smo2ValueMutable = MutableStateFlow(Event(0.0))

    val pairLive: LiveData<Event<Pair<Double, Double>>> get() = pairLiveData
    val pairLiveData = MutableLiveData<Event<Pair<Double, Double>>>()

    /**
     * This is a separate channel from timerStateMutable: bleStateLive reads this LiveData, while
     * resultFlow and timerStateFlow read the StateFlow.
     */
    val timerStateData = MutableLiveData<Event<String>>()
    val timerStateLive: LiveData<Event<String>> get() = timerStateData


    fun receiveTimerState(timerState: String) {
        Logger.log("receiveTimerValuereceiveTimerState ${timerState}")
        // The latest value stays readable through timerStateFlow.value after it is emitted, which
        // is how receiveStartMeasureData checks the pause state on each sample.
        timerStateMutable.value = Event(timerState)
    }

    /**
     * The elapsed time is measured from this reference, and receiveElapsedTime takes the absolute
     * difference, so a tick value on either side of it gives the same seconds.
     */
    var startTime: Long = 0L
    @JvmField
    var exerciseType: String? = null
    fun receiveElapsedTime(value: Long) {
        val c = startTime - value
        val seconds = abs(TimeUnit.MILLISECONDS.toSeconds(c))
        // The value held here is whole minutes, despite its name: 299 seconds gives 4, and 65
        // seconds gives 1.
        val milliseconds = seconds.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MINUTES)
        // Minutes mod 5 picks the phase of a five-minute cycle: key 1 covers minutes 1, 6, 11 and
        // so on, and key 4 covers minutes 4, 9, 14 and so on.
        val key = milliseconds.mod(5L)

        // In minute 1 of the cycle, mode 2 opens a sampling window at second 60. At second 69 mode
        // goes back to 1, and the samples gathered since then are averaged into minSpeed.
        if (key == 1L) {
            val crrSec = seconds.mod(60L)
            if (crrSec.toInt() == 0) {
                calorieTracker.mode = 2
            }
            if (crrSec.toInt() == 9) {
                calorieTracker.mode = 1
                // The samples list is also appended from receiveStartMeasureData, so the average
                // and the clear are done under the same lock.
                synchronized(calorieTracker) {
                    calorieTracker.minSpeed = calorieTracker.samples.average()
                    calorieTracker.samples.clear()
                }
                Logger.log("handleCalories pre end ${calorieTracker.minSpeed}")
            }
        }
        // In minute 4 of the cycle, mode 3 opens a second window at second 290 (4:50). At second
        // 299 that window is averaged into maxSpeed.
        if (key == 4L) {
            val crrSec = seconds.mod(60L)
            if (crrSec.toInt() == 50) {
                calorieTracker.mode = 3
            }
            if (crrSec.toInt() == 59) {
                calorieTracker.mode = 1
                synchronized(calorieTracker) {
                    calorieTracker.maxSpeed = calorieTracker.samples.average()
                    calorieTracker.samples.clear()
                    // This is the percentage drop from the first window to the second. For
                    // example, minSpeed 60 and maxSpeed 45 give (60 − 45) / 60 × 100 = 25, which
                    // is rounded and stored in speeds before both averages are reset to 0.
                    val crr = (calorieTracker.minSpeed - calorieTracker.maxSpeed) / calorieTracker.minSpeed * 100
                    val k2 = crr.roundValue()
                    calorieTracker.speeds.add(k2)
                    calorieTracker.minSpeed = 0.0
                    calorieTracker.maxSpeed = 0.0
                }
            }
        }

        elapsedTimeMutable.value = Event(value)

    }

    fun startExerciseLocation() {
        locationRepository.stopLocationUpdates(LocationTestType.EX_TEST)
    }

    /**
     * These trackers are shared between the sample callback, the tick callbacks and the
     * coroutines, so they must not be replaced while a test runs.
     */
    val intensityState = IntensityState()
    val scoreTracker = Smo2DataBuffer()
    val calorieTracker = CalcCalories()
    val locationFlow = MutableStateFlow(Event(LocationModel(0.0, 0.0, 0L)))
    val locations: Flow<List<TestLocationEntry>> = locationRepository.permissionChecker.locationDao.observeActivities()
    /**
     * Read once, on the first calorie calculation; when the stored user weight is null, 60 kg is
     * used.
     */
    val weightKg by lazy {
        (AppPreferences.getUserInfo().weight?.toFloat() ?: 60f)
    }

    /**
     * Complete the baseline calculation for the current test.
     */
    fun completeCalculateIntensity(testId: Long) {

        Logger.log("completeCalculateIntensity ${intensityState.state} $testId")

        // State 3 is final: once the baseline is fixed, later calls do nothing.
        if (intensityState.state == 3) {
            return
        }
        // Moving to state 2 makes receiveStartMeasureData add each SmO2 value to
        // intensityState.samples.
        if (testId == 81000L) {
            intensityState.state = 2
        }

        if (testId == 91000L) {

            intensityState.state = 3

            val average = intensityState.samples.average()
            // An empty list averages to NaN, which fails the greater-than-zero test, so the
            // baseline becomes 60.0. A zero or negative average also falls back to 60.0.
            intensityState.baseValue = if (average > 0) average else 60.0

            intensityState.samples.clear()

            // The baseline is copied before the launch. The preference write and the baseline job
            // run in two separate coroutines, with no order between them.
            val baseValue = intensityState.baseValue
            viewModelScope.launch {
                AppPreferences.saveIntensityBaseline(baseValue)
            }

            viewModelScope.launch(Dispatchers.IO) {
                val coroutineData = CompleteIntensityBaselineJob(this@ExerciseTestViewModel, null)
                coroutineData(this, null)
            }
        }
    }

    fun resetScoreWindow() {
        val score = scoreTracker
        // An empty window averages to NaN, and NaN is never below the threshold, so an empty
        // window adds no count.
        synchronized(score.window) {
            if (score.window.average() < score.threshold) {
                score.count++
            }
            score.window.clear()
        }
    }

    /**
     * This holds the sample count first and the running SmO2 sum second. It is read and written
     * only inside synchronized(this), because samples arrive on IO coroutines while stages end on
     * others.
     */
    var smo2Accumulator: Pair<Int, Double> = Pair(0, 0.0)

    suspend fun endStageFreeTestInternal(stage: Int, skipUi: Boolean) {
        // A snapshot is taken under the lock so the average and the later subtraction use the same
        // pair.
        val taken = synchronized(this) { smo2Accumulator }
        val avg = (taken.second / taken.first)
        if (!skipUi) {
            withContext(Dispatchers.Main) {
                avgValueMutable.value = Event(avg)
            }
        }
        withContext(Dispatchers.IO) {
            repository.inStageSmo2Dao.updateRecord(TestInStageSmo2Entry(stage = stage, score = avg))
        }
        synchronized(this) {
            // The snapshot is subtracted instead of resetting to zero, so samples added during the
            // database write carry over. For example, with a snapshot of (4, 240) the average is
            // 60; if the pair has grown to (6, 370) in the meantime, it becomes (2, 130).
            smo2Accumulator = Pair(smo2Accumulator.first - taken.first, smo2Accumulator.second - taken.second)
        }
    }

    fun estimateCalories(context: Context, xMin: Double): Int {
        // Passes the current intensity baseline along with the value; before a baseline is fixed,
        // this is whatever baseValue IntensityState holds.
        return getChangeColor(context, intensityState.baseValue, xMin)
    }

    fun receivePreMeasureData(x: RepaceMeasure?) {
        if (x == null) return
        Logger.log("receivePreMeasureData ${x.rSO2}")
        viewModelScope.launch {
            try {
                mutableListOf(
                        async(Dispatchers.IO) {
                            // Pre-test samples are always stored as stage 0. The entry gets 0 and
                            // 1 as its first two arguments, where a running sample gets the stage
                            // id and 0.
                            val ceStage = 0
                            x.stage = ceStage
                            val ceMeasure = MeasureFormats.Formatter.buildMeasureDetail(x)
                            val ceJsonString = MeasureFormats.Formatter.toJsonString(ceMeasure)
                            repository.repaceDao.updateLocation(TestRepaceMeasureEntry(0, 1, ceJsonString))
                        },
                ).awaitAll()
            } catch (ex: Exception) {
                ex.printStackTrace() // TODO: handle exception properly
            }
        }
    }

    /*
    *   Exercise Test Area
    * */

    /**
     * Enables pre measure calibration mode.
     */
    fun preparePreExciseTest() {
        viewModelScope.launch {
            try {
                // The clean-up finishes on IO before the calibration state and the step event are
                // set.
                stopTestSuspend()
                measureStateMutable.value = Event(MeasureState.MEASURE_CALIB)
                eventLiveData.postEvent(ExerciseTestEvent.PRE_TEST_CALIB)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops the pre-measure test.
     */
    fun releasePreExciseTest() {
        viewModelScope.launch {
            stopTestSuspend()
        }
    }



    /**
     * Switches the measure state to the gain result and notifies the UI.
     */
    fun receiveGainResult() {
        viewModelScope.launch {
            measureStateMutable.value = Event(MeasureState.MEASURE_GAIN_RESULT)
            eventLiveData.postEvent(ExerciseTestEvent.PRE_TEST_GAIN)
        }
    }

    /**
     * Marks the measurement as ended.
     */
    fun receiveMeasureEndResult() {
        viewModelScope.launch {
            Logger.log("receiveMeasureEndResult ${measureStateMutable.value}")
            val data = Event(MeasureState.MEASURE_END)
            measureStateMutable.value = data
        }
    }

    /**
     * Persists Repace values and SmO2 summaries for the current stage.
     */
    fun receiveStartMeasureData(x: RepaceMeasure?, stage: Int?) {
        if (x == null) return
        viewModelScope.launch {
            try {
                // All work in this method that is not inside async blocks runs on the
                // viewModelScope dispatcher, including the calorie sampling below.
                Logger.log("exerciseType = ${exerciseType} timerState = ${timerStateFlow.value}")
                val index = x.rSO2
                // A sample without an rSO2 value is recorded as 0.0, and it still counts in the
                // stage average and the calorie samples.
                val y: Double = when {
                    index != null -> MeasureFormats.Formatter.parseRso2Value(index)
                    else -> 0.0
                }
                val entries = x.rawData
                withContext(Dispatchers.Main) { smo2ValueMutable.value = Event(y) }

                // Baseline samples are collected only between the 81000 and 91000 checks in
                // completeCalculateIntensity.
                if (intensityState.state == 2) {
                    intensityState.samples.add(y)
                }

                // A null stage is stored as -1, both in the summary row and as the measure entry's
                // first argument.
                val stageId = (stage  ?: -1)

                val d1 = async(Dispatchers.IO) {
                    repository.allSmo2Dao.updateSummary(TestAllStageSmo2Entry(stage = stageId, smo2 = y))
                }

                val d2 = async(Dispatchers.IO) {
                    // During a paused free exercise the measure is tagged as stage 1, but the row
                    // still uses stageId. Otherwise the measure carries the stage as given, which
                    // may be null.
                    val currentStage = if (exerciseType == "free_exercise" && timerStateFlow.value.peekContent() == "PAUSE_ACTION") 1 else stage
                    x.stage = currentStage
                    val measure = MeasureFormats.Formatter.buildMeasureDetail(x)
                    val json = MeasureFormats.Formatter.toJsonString(measure)
                    repository.repaceDao.updateLocation(TestRepaceMeasureEntry(stageId, 0, json))
                }



                val d3 = async(Dispatchers.IO) {
                    synchronized(this@ExerciseTestViewModel) {
                        smo2Accumulator = Pair(smo2Accumulator.first + 1, smo2Accumulator.second + y)
                    }
                }

                // The calorie tracker takes samples only while its mode is not 1, that is, inside
                // the windows opened by receiveElapsedTime.
                if (calorieTracker.mode != 1) {
                    synchronized(calorieTracker) { calorieTracker.samples.add(y) }
                }

                // The three writes run in parallel. The first exception from any of them is
                // printed, and the rest of the launch ends.
                mutableListOf(d1, d2, d3).awaitAll()
            } catch (ex: Exception) {
                ex.printStackTrace() // TODO: handle exception properly
            }
        }
    }

    /**
     * Marks the exercise test as canceled and notifies the UI.
     */
    fun cancelPreExciseTest() {
        viewModelScope.launch {
            // Unlike preparePreExciseTest, this path has no catch around the clean-up.
            stopTestSuspend()
            measureStateMutable.value = Event(MeasureState.MEASURE_CANCEL)
            eventLiveData.postEvent(ExerciseTestEvent.CANCEL_TEST)
        }
    }

    /**
     * Closes the given stage and stores its average SmO2 value.
     */
    fun endStageFreeTest(y: Int) {
        viewModelScope.launch {
            try {
                // The average is also published to avgValueFlow, because skipUi is false here.
                endStageFreeTestInternal(y, false)
            } catch (e: Exception) {
                Logger.log("endStageFreeTest error  $e")
                e.printStackTrace() // TODO: handle exception properly
            }
        }
    }

    /**
     * Stops any running test and notifies the UI that the test is initialized.
     */
    fun initExerciseTest() {
        viewModelScope.launch {
            stopTestSuspend()
            eventLiveData.postEvent(ExerciseTestEvent.INIT_TEST)
        }
    }

    /**
     * Indicates that the stage exercise is about to start.
     */
    fun navigateStartTest() {
        viewModelScope.launch { eventLiveData.postEvent(ExerciseTestEvent.ON_STAGE_PREPARE) }
    }

    /**
     * Stops the running test on the IO dispatcher.
     */
    suspend fun stopTestSuspend() {
        withContext(Dispatchers.IO) {
            // The clean-up is a function called with the view model as its receiver, on the IO
            // dispatcher.
            exerciseTestCleanDataCoroutine()
        }
    }

    suspend fun resetTestSuspend() {
        withContext(Dispatchers.IO) {
            val coroutineData = SaveCaloriesCoroutine(this@ExerciseTestViewModel, null)
            coroutineData(this, null)
        }
    }

    // score test

    suspend fun calculateAndSaveScore(rRspNumber: Int, rRspRequested: Int): Int {

        val intensity = withContext(Dispatchers.IO) {
            AppPreferences.getIntensityId()
        }

        // For "high_intensity" and for any unknown id, the score is the count of low windows. For
        // "low_intensity" it is the count of windows that were not low, out of rRspNumber − 2.
        val score = when (intensity) {
            "high_intensity" -> scoreTracker.count
            "low_intensity" -> (rRspNumber - 2) - scoreTracker.count
            else -> scoreTracker.count
        }
        // The score is scaled to 30 and truncated. For example, rRspNumber 12 with a count of 4
        // gives 4 / 10 × 30 = 12 in high intensity, and 6 / 10 × 30 = 18 in low intensity.
        val fullScore = (score.toFloat() / (rRspNumber - 2).toFloat() * 30).toInt()
        // This is integer division, so the 70 points come only when rRspNumber is at least
        // rRspRequested. For example, 12/12 gives 70 + 12 = 82, while 11/12 gives 0 plus the
        // partial score.
        val finalScore = ((rRspNumber / rRspRequested) * 70) + fullScore

        withContext(Dispatchers.IO) {
            // The total is saved on IO before it is returned to the caller.
            SaveTotalScoreCoroutine(finalScore, null)(this, null
            )
        }

        return finalScore
    }

    fun calculateTotalCalories(valueMin: Double, seconds: Int) {
        viewModelScope.launch {
            // The suspend calculation runs on the Default dispatcher, and the result is assigned
            // back on the scope's dispatcher.
            totalCaloriesMutable.value = calorieTracker.calculateCaloriesSuspend(valueMin, weightKg, seconds)
            Logger.log("calculateTotalCalories ${totalCaloriesMutable.value}")
        }
    }


    /*
     * What the session screens read under their own names (the activity bases, the pre-test and
     * running fragments and their callbacks).
     */
    val failureLive: LiveData<Failure> get() = failure
    val failureLiveData: LiveData<Failure> get() = failure
    /**
     * Each failure is wrapped in a new Event, so each one can be consumed once by its observer.
     */
    val measureEventFlow: LiveData<Event<Failure>> = failure.map { Event(it) }

    /** The session steps; the activity base follows them (ExerciseSessionActivity). */
    @JvmField val navigationEvent: MutableLiveData<Event<ExerciseTestEvent>> = eventLiveData
    val exerciseEvent: LiveData<Event<ExerciseTestEvent>> get() = eventLive
    val testStateLive: LiveData<Event<ExerciseTestEvent>> get() = eventLive

    /** The sensor's connection states, which the session activity posts to timerStateData. */
    val bleStateLive: LiveData<String> = timerStateData.map { it.peekContent() }
    val timerStateLiveData: LiveData<Event<String>> get() = timerStateLive

    /** The countdown's ticks, its states, the measuring state and the stage average. */
    val countdownFlow: StateFlow<Event<Long>> get() = elapsedTimeFlow
    val resultFlow: StateFlow<Event<String>> get() = timerStateFlow
    val measureFlow: StateFlow<Event<MeasureState>> get() = measureStateFlow
    val sessionStateFlow: StateFlow<Event<Double>> get() = avgValueFlow
    val caloriesFlow: StateFlow<Int> get() = totalCaloriesFlow

    /** The run's heart rate; the sensor's samples carry none, so it stays 0 (shown as "--"). */
    val heartRateFlow = MutableStateFlow(0)

    /** The run's recorded locations (outdoor). */
    val recentMeasures: Flow<List<TestLocationEntry>> get() = locations
    val locationTracker: LocationTracker get() = locationRepository

    /** The colour of an SmO2 sample on the live chart: its drop below the intensity baseline. */
    fun calculateIntensity(context: Context, value: Double): Int = estimateCalories(context, value)
    fun getSmo2Color(context: Context, value: Double): Int = estimateCalories(context, value)

    /** The running stage begins: the type of run is set and the measuring state goes real. */
    fun prepareRxExerciseTest() {
        // The coroutine receives the view model and the launch scope, the same call shape the
        // other callback classes use.
        viewModelScope.launch { PrepareRxExerciseTestCoroutine(this@ExerciseTestViewModel, null).invoke(this, null) }
    }
    fun prepare() = prepareRxExerciseTest()

    /** The pre-test's timer and samples are released when the run starts. */
    fun releaseExerciseTest() = releasePreExciseTest()
    /**
     * Both names run the same stop as releasePreExciseTest, which means the stored test data is
     * cleaned up.
     */
    fun startCollectData() = releasePreExciseTest()

    fun saveOrderModel(measureOrderList: String, pref: ExerciseMeasureOrderModel) =
        Companion.saveOrderModel(measureOrderList, pref)
    fun loadMeasureOrder(measureOrderList: String): ArrayList<MeasureType>? =
        Companion.loadMeasureOrder(measureOrderList)


    companion object {
        fun saveOrderModel(measureOrderList: String, pref: ExerciseMeasureOrderModel) {
            val json = try {
                Gson().toJson(pref)
            } catch (e: Exception) {
                // Default Gson throws on NaN or infinite float values; the fallback writes them
                // out instead of failing.
                GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(pref)
            }
            prefs().putString(measureOrderList, json)
        }

        fun loadMeasureOrder(measureOrderList: String): ArrayList<MeasureType>? {
            val gson = AppPreferences.gson
            // A missing key reads as an empty string, which Gson parses to null, so the method
            // returns null.
            val jsonString = RepaceApplication.instance.defaultSharePrefs.getString(measureOrderList, "")!!
            val measureOrder = try {
                gson.fromJson<ExerciseMeasureOrderModel>(jsonString, ExerciseMeasureOrderModel::class.java)
            } catch (e: Exception) {
                null
            }
            // Names are upper-cased before valueOf. A name with no matching MeasureType throws,
            // because only the parsing step is inside the try.
            return measureOrder?.measureOrderList?.map { MeasureType.valueOf(it.uppercase()) } as ArrayList<MeasureType>?
        }
    }

    /*
     * A running tick's steps under the names the Java tick coroutines use (the Rx treadmill's tick,
     * OnTimerTickCoroutine, calls the same steps): the baseline after the elapsed time, the score
     * window on whole minutes, the calories so far, and the end of a minute's stage.
     */
    fun updateElapsedTime(elapsedMillis: Long) = completeCalculateIntensity(elapsedMillis)
    fun pauseTimer() = resetScoreWindow()
    fun updatePace(valuePerMinute: Int, seconds: Int) = calculateTotalCalories(valuePerMinute.toDouble(), seconds)
    fun addPhaseMarker(stage: Int) = endStageFreeTest(stage)
    fun onMinuteElapsed(stage: Int) = endStageFreeTest(stage)
    fun setElapsedTime(elapsedMillis: Long) = completeCalculateIntensity(elapsedMillis)
    fun setPerMinuteRate(valuePerMinute: Int, seconds: Int) = calculateTotalCalories(valuePerMinute.toDouble(), seconds)
    fun markMinute(stage: Int) = endStageFreeTest(stage)

    /** Asked for by the pre-test screen's repeat button: observers of this event give the narration again. */
    val narrationRepeat = MutableLiveData<Event<Unit>>()
    /**
     * Each request posts a new Event, so a repeated press is delivered again, even with the same
     * Unit content.
     */
    fun reNarration() = narrationRepeat.postEvent(Unit)
}

/**
 * The calories of running at [speed] (km/h) for [seconds] at [weightKg], from the native library,
 * off the main thread; never below 0. The library takes (speed, minutes, weight) and counts whole
 * minutes, as the result's treadmill calories do (TreadmillResultLoader).
 */
suspend fun CalcCalories.calculateCaloriesSuspend(speed: Double, weightKg: Float, seconds: Int): Int =
    withContext(Dispatchers.Default) {
        // For example, 150 seconds becomes 2.0 minutes and a weight of 72.6 kg becomes 72, because
        // both conversions truncate.
        com.norvalia.library.repace.Externer.getTotalFatCalories(speed, (seconds / 60).toFloat(), weightKg.toInt()).coerceAtLeast(0)
    }
