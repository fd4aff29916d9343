/*
 * Handles one incoming measurement for the DorriLio test. It turns the reading's rso2 into an SmO2
 * value, publishes it on the main thread, reads the current stage, then writes the value to up to
 * four stage tables in parallel on IO. The nested classes are single-step workers that start()
 * creates with the same smo2 and stage. The two constructor flags decide whether the baseline and
 * current tables are written, while the all-stage SmO2 write and the full measurement write run on
 * every call.
 */
package app.viewmodel.callbacks

import app.exresult.entity.LTBaseLineSmo2Entry
import app.exresult.entity.LTCurrentSmo2Entry
import app.exresult.entity.TestRepaceMeasureEntry
import app.exresult.entity.TestAllStageSmo2Entry
import app.format.MeasureFormats
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import extensions.postEvent

/**
 * Start coroutine measuring data receive
 * Holds references to RepaceMeasure and DorriLioViewModel
 */
class ReceiveStartMeasureCoroutine(
    private val measure: RepaceMeasure,
    private val viewModel: DorriLioViewModel,
    private val baselineSmo2Saving: Boolean,
    private val currentSmo2Saving: Boolean
) {


    /**
     * Publishes one reading's SmO2, then stores it in the stage tables. Exceptions thrown in this
     * block are printed, not rethrown; a failing write leaves the other writes running.
     */
    suspend fun start() {
        // supervisorScope keeps one failed async child from cancelling its siblings, while
        // awaitAll still rethrows the first failure into the catch below.
        supervisorScope {
            try {
                // A missing rso2 becomes 0.0, so a reading without SmO2 is still published and
                // stored as zero.
                val smo2: Double = measure.rso2?.let { MeasureFormats.parseRso2Value(it) }?.toDouble() ?: 0.0

                // rawData is set before the stage lookup and the database writes, so it reflects
                // this reading even if a later step fails.
                viewModel.rawData = measure.rawData
                withContext(Dispatchers.Main) {
                    StoreRso2Coroutine(viewModel, smo2).execute()
                }
                // The stage is read once here and shared by all four writes, so each of them files
                // this reading under the same stage.
                val stage: Int = withContext(Dispatchers.IO) {
                    FetchStageCoroutine().execute()
                }

                val deferred = listOf(
                    async(Dispatchers.IO) {
                        SaveBaselineSmo2Coroutine(baselineSmo2Saving, viewModel, stage, smo2).execute()
                    },
                    async(Dispatchers.IO) {
                        SaveCurrSmo2Coroutine(currentSmo2Saving, viewModel, stage, smo2).execute()
                    },
                    async(Dispatchers.IO) {
                        SaveAllSmo2Coroutine(viewModel, stage, smo2).execute()
                    },
                    async(Dispatchers.IO) {
                        SaveAllRepaceCoroutine(measure, stage, viewModel).execute()
                    }
                )
                // Waits for every write to finish; a write that throws sends its exception to the
                // catch, where it is printed.
                deferred.awaitAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Publish the measured SmO2 value
     */
    class StoreRso2Coroutine(
        private val viewModel: DorriLioViewModel,
        private val smo2: Double
    ) {
        suspend fun execute() {
            viewModel.smo2LiveData.postEvent(smo2)
        }
    }

    /**
     * Fetch current stage
     */
    class FetchStageCoroutine {
        suspend fun execute(): Int {
            return AppPreferences.getStage()
        }
    }

    class SaveBaselineSmo2Coroutine(
        private val baselineSmo2Saving: Boolean,
        private val viewModel: DorriLioViewModel,
        private val stage: Int,
        private val smo2: Double
    ) {
        suspend fun execute() {
            // When the flag is false the call does nothing, and the baseline table is left
            // unchanged.
            if (baselineSmo2Saving) {
                val baseLineSmo2 = LTBaseLineSmo2Entry(stage = stage, smo2 = smo2)
                viewModel.repo.baseLineSmo2Dao.insert(baseLineSmo2)
            }
        }
    }

    class SaveCurrSmo2Coroutine(
        private val currentSmo2Saving: Boolean,
        private val viewModel: DorriLioViewModel,
        private val stage: Int,
        private val smo2: Double
    ) {
        suspend fun execute() {
            if (currentSmo2Saving) {
                val currentSmo2 = LTCurrentSmo2Entry(stage = stage, smo2 = smo2)
                viewModel.repo.currentSmo2Dao.insert(currentSmo2)
            }
        }
    }

    class SaveAllSmo2Coroutine(
        private val viewModel: DorriLioViewModel,
        private val stage: Int,
        private val smo2: Double
    ) {
        suspend fun execute() {
            val allSmo2 = TestAllStageSmo2Entry(stage = stage, smo2 = smo2)
            viewModel.repo.allSmo2Dao.updateSummary(allSmo2)
        }
    }

    class SaveAllRepaceCoroutine(
        private val measure: RepaceMeasure,
        private val stage: Int,
        private val viewModel: DorriLioViewModel
    ) {
        suspend fun execute() {
            // Stamps the stage onto the shared measure object itself before it is serialized to
            // JSON.
            measure.stage = stage
            val detailModel = MeasureFormats.buildMeasureDetail(measure)
            val jsonStr = MeasureFormats.toJsonString(detailModel)

            // rest is always 0 for entries built here.
            val measureEntry = TestRepaceMeasureEntry(stage, rest = 0, data = jsonStr)
            viewModel.repo.repaceDao.updateLocation(measureEntry)
        }
    }


}
