package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.remote.LocationTracker
import app.exresult.entity.LTAnalysisEntry
import app.exresult.entity.LTPerformanceEntry
import app.exresult.entity.TestLocationEntry
import app.exresult.entity.TestInStageSmo2Entry
import com.norvalia.library.repace.Externer
import com.norvalia.library.repace.data.LTAnalysis
import com.norvalia.repace.RepaceApplication
import database.AppPreferences
import database.DatabaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.viewmodel.callbacks.DorriLioStartCoroutine
import app.viewmodel.callbacks.PreDorriLioPreparer
import app.viewmodel.callbacks.stopDorriLioResult
import app.viewmodel.callbacks.DorriLioLocationCollector
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.LocationTestType
import com.norvalia.repace.viewModel.base.StopTestType
import extensions.setEvent
import app.base.BaseViewModel
import com.norvalia.repace.viewModel.base.MeasureState
import state.TestPhase
import event.Event
import helpers.prefs
import helpers.putDouble

/**
 * ViewModel for the LT (Lactate Threshold) test with SMO2 data.
 */
class DorriLioViewModel(
    val repo: DatabaseController,
    val locationRepo: LocationTracker
) : BaseViewModel() {



    // ============ LiveData / StateFlow ============

    private val _message = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _message

    private val _status = MutableStateFlow(Event(""))
    val status: StateFlow<Event<String>> = _status

    private val _timer = MutableStateFlow(Event(0L))
    val timer: StateFlow<Event<Long>> = _timer

    private val _testState = MutableLiveData<Event<TestPhase>>()
    val testState: LiveData<Event<TestPhase>> = _testState

    private val _stage = MutableLiveData<Event<MeasureState>>()
    val stage: LiveData<Event<MeasureState>> = _stage

    private val _speed = MutableLiveData<Event<Double>>()
    val speed: LiveData<Event<Double>> = _speed

    private val _analysis = MutableLiveData<Event<LTAnalysis>>()
    val analysis: LiveData<Event<LTAnalysis>> = _analysis

    private val _smo2Point = MutableLiveData<Event<Pair<Double, Double>>>()
    val smo2Point: LiveData<Event<Pair<Double, Double>>> = _smo2Point

    val smo2Samples: Flow<List<TestLocationEntry>> = locationRepo.permissionChecker.locationDao.observeActivities()
    var rawData: ByteArray? = null

    private val _elapsed = MutableLiveData<Event<Double>>()
    val elapsed: LiveData<Event<Double>> = _elapsed
    @JvmField var accumulatedTime: Double = 0.0

    // ============ Public Methods ============

    private suspend fun cleanTestData() {
        withContext(Dispatchers.IO) {
            repo.baseLineSmo2Dao.deleteAll()
            repo.currentSmo2Dao.deleteAll()
        }
    }

    fun stopDorriLioWithResult(state: TestPhase) {
        viewModelScope.launch {
            _testState.value= Event(state)
        }
    }

    /**
     * Ends the current stage: runs the LT analysis on the stage's SMO2 data,
     * stores the results and either prepares the next stage or finishes the test.
     */
    fun endStageDorriLio(speed: Double, distance:Double,isLast:Boolean) {
        viewModelScope.launch {
            try {


                // Average SMO2 from the baseline table
                val baselineSmo2Data = withContext(Dispatchers.IO) {
                    repo.baseLineSmo2Dao.getSumAverage()
                }

                val baselineAverage = baselineSmo2Data?.average ?: 0.0
                // Average SMO2 from the current table
                val currentSmo2Data = withContext(Dispatchers.IO) {
                   repo.currentSmo2Dao.getSumAverage()
                }

                val currentAverage = currentSmo2Data?.average ?: 0.0

                val   nextStage = withContext(Dispatchers.IO) {
                   AppPreferences.getStage()
                }
                val current_lactate = withContext(Dispatchers.IO) {

                  // A missing or unparsable LACTATE value falls back to -1.0.
                  RepaceApplication.instance.defaultSharePrefs.getString("LACTATE", "-1.0")?.toDoubleOrNull() ?:-1.0
                }

                val protocol = withContext(Dispatchers.IO) {
                  AppPreferences.getProtocol()
                }

                // Awaited at once, so the analysis runs strictly before the steps below.
                val analysis=  async(Dispatchers.IO){
                   repo.analysisDao.getAllGpsPoints().map { it.lactate }.toDoubleArray().let {

                       Externer.getAnalysis(
                           nextStage,
                           protocol.protocol,
                           current_lactate,
                           baselineAverage,
                           currentAverage,
                           arrayListOf(rawData)
                       ).also { analysisResult->

                           if(!(analysisResult.isNext && nextStage+1 <= 11 && !isLast) && protocol.protocol == 2)
                               // The 2 mmol onset comes from lactates of earlier stages only,
                               // because this stage's entry is inserted after this call. It
                               // replaces the onset only under protocol 2 when the test will not
                               // go on to another stage.
                               analysisResult.onset = Externer.get2mmol(it)
                       } }}.await()





                withContext(Dispatchers.IO) {
                    // isNext is stored as 1 or 0.
                    val lt = LTAnalysisEntry(0, nextStage,
                                             if (analysis.isNext) 1 else 0,analysis.lactate, analysis.speed, analysis.onset, analysis.threshold
                    )
                    repo.analysisDao.insertGpsBatch(lt)
                }

                val currentStageAverage= withContext(Dispatchers.IO )
                {
                repo.allSmo2Dao.getAverageSummary(nextStage)}?.average ?: 0.0

                 withContext(Dispatchers.IO) {
                     repo.inStageSmo2Dao.updateRecord(TestInStageSmo2Entry(stage = nextStage, score =  currentStageAverage))
                 }


                // Both tables are cleared only after their averages and the stage average have
                // been read, so the next stage starts from empty tables.
                withContext(Dispatchers.IO) {
                    repo.baseLineSmo2Dao.deleteAll()
                    repo.currentSmo2Dao.deleteAll()
                }

                // Dropped so the next stage's analysis does not receive this stage's raw bytes.
                rawData=null

                withContext(Dispatchers.IO) {
                    repo.performanceDao.insert(LTPerformanceEntry(0, nextStage, speed, distance))
                }

                // Adds each stage's distance to a running total that lives only as long as this
                // ViewModel.
                accumulatedTime += distance

                _elapsed.value = Event(accumulatedTime)


               // The stage number is capped at 11. The test advances only when the analysis allows
               // it, the cap is not yet reached and the caller has not marked this as the last
               // stage.
               if(analysis.isNext && nextStage + 1 <= 11 && !isLast){

                   withContext(Dispatchers.IO) { AppPreferences.setStage(nextStage+1)
                       AppPreferences.setSpeed(analysis.speed)
                       AppPreferences.setLactate(analysis.lactate)}
                   //update the preferences for the next stage
                }else{

                   // Onset and threshold are stored only when no further stage follows. A stage
                   // that advances keeps the earlier stored values.
                   withContext(Dispatchers.IO) {
                       AppPreferences.setSpeed(analysis.speed)
                       prefs().putDouble("LAST_ON_SET", analysis.onset)
                       prefs().putDouble("LT_THRESHOLD", analysis.threshold)
                   }

               }


                 // On the last stage only the completion phase is emitted, and the analysis is not
                 // published.
                 if(isLast)
                     _testState.value = Event(TestPhase.COMPLETE_TEST)

                else
                    _analysis.value = Event(analysis)

            } catch (e: Exception) {
                // Any failure skips every remaining step, including the table clearing and the
                // stage update.
                e.printStackTrace()

            }
        }
    }




    // ============ Shared with the test screens and the coroutine bodies ============

    @JvmField val mutableTestState: MutableLiveData<Event<TestPhase>> = _testState
    @JvmField val mutableStage: MutableLiveData<Event<MeasureState>> = _stage
    @JvmField val mutableElapsed: MutableLiveData<Event<Double>> = _elapsed

    /** GATT connected / disconnected broadcasts, as their action strings. */
    @JvmField val bleAction = MutableLiveData<Event<String>>()

    /** Live SmO2 of the running stage (ReceiveStartMeasureCoroutine). */
    @JvmField val smo2LiveData = MutableLiveData<Event<Double>>()

    /** Outdoor speed and distance from GPS (updateSpeedAndDistance), as smo2Point shows them. */
    @JvmField val speedAndDistance: MutableLiveData<Event<Pair<Double, Double>>> = _smo2Point

    /** The countdown service's state and ticks, handed on by the test activity. */
    val timerState = MutableLiveData<Event<String>>()
    val timerTick = MutableLiveData<Event<Long>>()

    /** A countdown state, for the screens reading timerState and those reading status. */
    fun publishTimerState(state: String) {
        timerState.value = Event(state)
        _status.value = Event(state)
    }

    /** Time left on the countdown, for the screens reading timerTick and those reading timer. */
    fun publishTimerTick(millisLeft: Long) {
        timerTick.value = Event(millisLeft)
        _timer.value = Event(millisLeft)
    }

    /** True while a stopped test's result is being worked out. */
    val progress = MutableLiveData<Boolean>()

    val failureEvent = MutableLiveData<Event<Failure>>()

    // The stage screens read these without the one-shot wrapper; a screen opened later (the next
    // stage's) hears only values set after it started observing.
    val ltAnalysis: LiveData<LTAnalysis> = NewValues(_analysis)
    val measureState: LiveData<MeasureState> = NewValues(_stage)
    val bleState: LiveData<String> = NewValues(bleAction)
    val totalDistance: LiveData<Double> = NewValues(_elapsed)
    val smO2: LiveData<Double> = NewValues(smo2LiveData)

    /** The contents of [source]'s events; each observer gets only those set after it subscribed. */
    private class NewValues<T>(source: LiveData<Event<T>>) : MediatorLiveData<T>() {
        private var version = 0

        init {
            addSource(source) { value = it.peekContent() }
        }

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val start = version
            super.observe(owner) { if (version > start) observer.onChanged(it) }
        }
    }

    /** A new test: no rows and no distance left from an earlier one. */
    suspend fun loadTestData() {
        cleanTestData()
        accumulatedTime = 0.0
    }

    /** Calibration and rest before the treadmill stages. */
    fun preparePreTestTreadmill() {
        viewModelScope.launch { PreDorriLioPreparer() }
    }

    /** Calibration and rest before the outdoor stages. */
    fun prepareDorriLio() {
        viewModelScope.launch { PreDorriLioPreparer() }
    }

    /** The rest is over: the host shows the stage screen. */
    fun finishPreTest() {
        _testState.value = Event(TestPhase.ON_STAGE_PREPARE)
    }

    /** A stage starts: the stage tables are emptied and samples count as stage data. */
    fun startDorriLio() {
        viewModelScope.launch { DorriLioStartCoroutine(this@DorriLioViewModel) }
    }

    fun restTestNavigation() {
        _testState.value = Event(TestPhase.REST_TEST_PREPARE)
    }

    fun completeTestNavigation() {
        _testState.value = Event(TestPhase.COMPLETE_TEST)
    }

    /** A stop before any stage is complete keeps nothing: the test data are dropped. */
    fun cancelDorriLio() {
        _stage.value = Event(MeasureState.MEASURE_CANCEL)
        viewModelScope.launch {
            loadTestData()
            withContext(Dispatchers.IO) { AppPreferences.setStage(1) }
        }
    }

    suspend fun cancelDorriLioCoroutine() = withContext(Dispatchers.Main) { cancelDorriLio() }

    fun cancelPreTest() = cancelDorriLio()

    fun cancelPreDorriLio() = cancelDorriLio()

    fun stopPreTest() = cancelDorriLio()

    fun releaseDorriLio() {
        viewModelScope.launch { loadTestData() }
    }

    /**
     * A stop after stage 1 keeps a result: the unfinished stage is dropped and the test completes.
     * A stop by the user takes onset and threshold from the stop prescription.
     */
    fun requestStop(type: StopTestType) {
        _status.value = Event(type.name)
        _stage.value = Event(MeasureState.MEASURE_STOP_WITH_RESULT)
        progress.value = true
        viewModelScope.launch {
            stopDorriLioResult(this@DorriLioViewModel, type == StopTestType.STOP_TEST_BY_USER)
            progress.value = false
        }
    }

    fun stopDorriLioWithResult(type: String) = requestStop(StopTestType.valueOf(type))

    /** Ends the stage at its speed; the distance is the speed kept for the stage's time. */
    fun submitResult(speed: Double, currentSpeed: Double, isLast: Boolean) {
        val kmh = if (currentSpeed > 0) currentSpeed else speed
        endStageDorriLio(kmh, kmh * STAGE_MS / 3_600_000.0, isLast)
    }

    /** Ends a stage run at [speed] over [distance] km; [isLast] ends the test after it. */
    fun applySpeed(speed: Double, distance: Double, isLast: Boolean) {
        endStageDorriLio(speed, distance, isLast)
    }

    /** Outdoor GPS for the LT test: the stored points give the current speed and distance. */
    suspend fun receiveLocation(activity: Activity?) {
        if (activity == null) return
        locationRepo.startLocationUpdates(LocationTestType.LT_TEST)
        smo2Samples.collect(DorriLioLocationCollector(this))
    }

    companion object {
        const val STAGE_MS = 300_000L
        const val REST_MS = 30_000L
    }
}
