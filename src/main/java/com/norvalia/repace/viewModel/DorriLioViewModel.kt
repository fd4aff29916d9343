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
    private val repo: DatabaseController,
    private val locationRepo: LocationTracker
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
    private var rawData: ByteArray? = null

    private val _elapsed = MutableLiveData<Event<Double>>()
    val elapsed: LiveData<Event<Double>> = _elapsed
    private var accumulatedTime: Double = 0.0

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

                val baselineAverage = baselineSmo2Data.average
                // Average SMO2 from the current table
                val currentSmo2Data = withContext(Dispatchers.IO) {
                   repo.currentSmo2Dao.getSumAverage()
                }

                val currentAverage = currentSmo2Data.average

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
                           mutableListOf(rawData)
                       ).also { analysisResult->

                           if(!(analysisResult.isNext && nextStage+1 <= 11) && protocol.protocol == 2)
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
                repo.allSmo2Dao.getAverageSummary(nextStage)}.average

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



}
