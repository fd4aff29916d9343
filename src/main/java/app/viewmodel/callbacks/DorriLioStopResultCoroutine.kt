/*
 * Ends a DorriLio stage run. It reads the saved stage and protocol, deletes that stage's stored
 * records across six DAOs in parallel, then clears the baseline and current SmO2 tables. It can
 * rewrite the latest analysis entry's onset and threshold from Externer's stop prescription, and
 * copies the entry's values into preferences before emitting COMPLETE_TEST.
 */
package app.viewmodel.callbacks

import com.norvalia.library.repace.Externer
import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import app.exresult.entity.LTAnalysisEntry
import helpers.prefs
import helpers.putDouble
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import state.TestPhase
import extensions.setEvent

/**
 * Any exception is printed and swallowed, so a failed step skips every later step, including the
 * COMPLETE_TEST event.
 */
suspend fun CoroutineScope.stopDorriLioResult(vm: DorriLioViewModel, updateOnset: Boolean) {
    try {
        val stage=withContext(Dispatchers.IO) { AppPreferences.getStage() }
        val protocol=withContext(Dispatchers.IO) { AppPreferences.getProtocol() }
        // Remove the stored data of the current stage in parallel
        val jobs= arrayListOf(
            async(Dispatchers.IO) { vm.repo.repaceDao.deleteLocationById(stage) },
            async(Dispatchers.IO) { vm.repo.baseLineSmo2Dao.deleteByStage(stage) },
            async(Dispatchers.IO) { vm.repo.currentSmo2Dao.deleteByStage(stage) },
            async(Dispatchers.IO) { vm.repo.allSmo2Dao.deleteSummaryById(stage) },
            async(Dispatchers.IO) { vm.repo.inStageSmo2Dao.deleteRecordById(stage)},
            async(Dispatchers.IO) { vm.repo.locationDao.deleteActivityById(stage)}
        )
        // The full-table clears below start only after all six per-stage deletes have finished.
        jobs.awaitAll()
        withContext(Dispatchers.IO) {
            vm.repo.baseLineSmo2Dao.deleteAll()
            vm.repo.currentSmo2Dao.deleteAll()
        }
        vm.rawData=null
        // Declared outside the IO block so the entry read there stays visible to the preference
        // update after it.
        var gpsEntity: LTAnalysisEntry? = null
        withContext(Dispatchers.IO) {
            gpsEntity = vm.repo.analysisDao.getLatestGpsPoint()
            // When updateOnset is false, the stored onset and threshold are kept and copied to
            // preferences unchanged.
            if (updateOnset){
                val prescription = Externer.getLtStopPrescription(stage, protocol.protocol)
                if (gpsEntity != null) {
                    gpsEntity!!.onset = prescription.onset.toDouble()
                    gpsEntity!!.threshold = prescription.threshold.toDouble()
                    vm.repo.analysisDao.updateGpsPoint(gpsEntity!!)
                }
            }
        }
        // With no latest entry, the stage, speed, onset and threshold in preferences keep their
        // earlier values.
        gpsEntity?.apply {
            withContext(Dispatchers.IO) {
                AppPreferences.gson
                AppPreferences.ltStage = stage
                AppPreferences.setSpeed(speed)
                prefs().putDouble("LAST_ON_SET", onset)
                prefs().putDouble("LT_THRESHOLD", threshold)
            }
        }
        // Sent whether or not an analysis entry was found.
        vm.mutableTestState.setEvent(TestPhase.COMPLETE_TEST)
    }catch (e:Exception){ e.printStackTrace() }
}
