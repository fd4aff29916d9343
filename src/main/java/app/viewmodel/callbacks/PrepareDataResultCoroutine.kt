/*
 * Builds one lactate-threshold test result from locally stored data, saves it and hands it to the
 * view model. prepareDataResult reads preferences and several DAO tables on the IO dispatcher,
 * maps the rows into UI models and derives speed, SmO2, onset and threshold summaries. It packs
 * all of this into a DorriLioResultUI, turns that into a request model and passes the request to
 * SaveLtResultToLocalJob. The result is posted to ltResult only when the returned id is positive,
 * while the upload call runs in every case with that id.
 */
package app.viewmodel.callbacks

import fitness.TimeUtils
import com.norvalia.repace.model.LTAnalysisModel
import com.norvalia.repace.model.LocationModel
import com.norvalia.repace.model.DorriLioPerformanceModel
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.model.SmO2ChartModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import database.AppPreferences
import extensions.postEvent

suspend fun prepareDataResult(viewModel: DorriLioResultViewModel, str: String) {
            // Each read below switches to the IO dispatcher on its own and runs in sequence, so
            // later steps see every table already loaded.
            val serialNo = withContext(Dispatchers.IO) {
                // The serial number is the second "_"-separated part of the device name
                val parts = AppPreferences.getDeviceName().split("_")
                // For example, a name of "dev_123_x" gives "123", and a name without an underscore
                // gives an empty serial.
                if (parts.size > 1) parts[1] else ""
            }
            val gpsData =
                withContext(Dispatchers.IO) { viewModel.localStore.analysisDao.getAllGpsPoints() }
            val heightWeightData = withContext(Dispatchers.IO) {
                viewModel.localStore.performanceDao.getAll()
            }
            val summaryData =
                withContext(Dispatchers.IO) { viewModel.localStore.allSmo2Dao.getAllSummaries() }
            val id2DList =
                withContext(Dispatchers.IO) { viewModel.localStore.inStageSmo2Dao.getAllRecords() }
            val activityEntities = withContext(Dispatchers.IO) {
                viewModel.localStore.locationDao.getAllActivities()
            }
            val repaceMeasureEnties = withContext(Dispatchers.IO) {
                viewModel.localStore.repaceDao.getAllLocations()
            }
            val typeProject = withContext(Dispatchers.IO) { AppPreferences.getProtocol().protocol }
            val unit = withContext(Dispatchers.IO) { AppPreferences.getUnitSystem() }
            // Rows keep the order returned by getAllGpsPoints, and the onset and threshold below
            // depend on that order.
            val list = gpsData.map { gps ->
                LTAnalysisModel(
                    gps.speed,
                    0.0, // the stored analysis keeps no heart rate or SmO2
                    0.0,
                    gps.lactate,
                    gps.onset,
                    gps.threshold, stage = gps.stage, isNext = gps.isNext
                )
            }
            val performanceData = heightWeightData.map { heightWeight ->
                DorriLioPerformanceModel(
                    heightWeight.stage,
                    heightWeight.speed,
                    heightWeight.distance
                )
            }
            val listDistanceLocation = repaceMeasureEnties.map { act -> act.data }
            // The stage number becomes the chart label, paired with that record's score.
            val listRInterValRrData = id2DList.map { record2D -> SmO2ChartModel(record2D.stage.toString(), record2D.score) }
            val listLocation = activityEntities.map { loc -> LocationModel(loc.latitude, loc.longitude, loc.time) }
            val smO2DATA = summaryData.map { it.smo2 }
            // The last stage is the highest stage of the performance rows; with no rows it is 0.
            val lastStage = performanceData.maxOfOrNull { it.stage } ?: 0
            val ltAnalysisModels = list.map { it.mapToModel() }
            val totalDistance = withContext(Dispatchers.IO) {
                // A treadmill test sums the distances of its performance rows, for example 400 +
                // 400 + 200 = 1000, while any other test type uses the stored total distance.
                if (str == "treadmill_test") performanceData.sumOf { it.distance } else AppPreferences.getTotalDistance()
            }
            // Zero readings are left out of min, max and average, so [0.0, 55.0, 65.0] gives 55,
            // 65 and 60.
            val smO2 = smO2DATA.filter { it != 0.0 }
            val minSmo2 = smO2.minOrNull() ?: 0.0
            val maxSmo2 = smO2.maxOrNull() ?: 0.0
            val averageSmO2 = smO2.average()
            // The average of an empty list is NaN in Kotlin, so it is replaced by 0.0 here, and
            // likewise for speed below.
            val avgSmo2 = if (averageSmO2.isNaN()) 0.0 else averageSmO2
            val maxSpeed = performanceData.maxOfOrNull { it.speed } ?: 0.0
            val minSpeed = performanceData.minOfOrNull { it.speed } ?: 0.0
            val averageSpeed = performanceData.map { it.speed }.average().let { if (it.isNaN()) 0.0 else it }
            // Onset and threshold come from the first analysis row only, and both fall back to 0.0
            // when there are no rows.
            val onSet = list.firstOrNull()?.onset ?: 0.0
            val threshold = list.firstOrNull()?.threshold ?: 0.0
            // The ArrayList wrappers copy each mapped list into the mutable list type that the UI
            // model takes.
            val dorriLioResulUi = DorriLioResultUI(
                createdAt = TimeUtils.nowUtc(),
                serialNo = serialNo, testTypeId = str,lastStage =  lastStage,
                maxSpeed = maxSpeed, minSpeed = minSpeed, avgSpeed = averageSpeed, sizeListData = performanceData.size,
                totalDistance = totalDistance, maxSmo2 = maxSmo2, minSmo2 = minSmo2, avgSmo2 = avgSmo2, onSet = onSet,
                threshold = threshold, listSmo2 = ArrayList(listRInterValRrData), listDorriLioPerformance = ArrayList(performanceData),
                listLocation = ArrayList(listLocation), listAnalysis = ArrayList(list), lactateList = ArrayList(ltAnalysisModels),
                unit = unit, protocolType = typeProject
            )

            val requestDorriLioResultModel = RequestDorriLioResultModel.fromDorriLioResult(dorriLioResulUi)

            // The job's return value is treated as the saved record's id, and a value of zero or
            // below counts as not saved.
            val longIdFitFile = withContext(Dispatchers.IO) {
                SaveLtResultToLocalJob(viewModel, listDistanceLocation, requestDorriLioResultModel)
            }

            // Nếu lưu thành công, cập nhật lại ltResult với ID mới
            if (longIdFitFile > 0) {
                dorriLioResulUi.idResultPref = longIdFitFile
                // Observers of ltResult receive the result only after it carries its positive id.
                viewModel.ltResult.postEvent(dorriLioResulUi)
            }
            // The upload runs even when saving failed, and it then carries the non-positive id
            // returned by the job.
            viewModel.uploadDorriLioResult(PayloadLTResult(longIdFitFile, requestDorriLioResultModel))
    }
