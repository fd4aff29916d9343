/*
 * Builds a history-detail model for one locally stored test result, found by uuidx. It reads the
 * result row, then the location rows and the per-stage test data rows that share the result's
 * uuid, and turns the stage rows into four parallel lists in one pass. It returns null when no
 * result matches; otherwise the lists, the analysis list as JSON and the result's summary fields
 * fill the model.
 */
package app.viewmodel.callbacks

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.model.LTAnalysisModel
import com.norvalia.repace.model.ListHeartRateElement
import com.norvalia.repace.model.ListLactate
import com.norvalia.repace.model.LocationModel
import com.norvalia.repace.model.ResDorriLioHistoryDetailModel
import com.norvalia.repace.model.Stage
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel

/**
 * Coroutine that loads local test result details with related entity data.
 */
class LtResultsLocalCoroutine(
    private val viewModel: DorriLioHistoryDetailViewModel,
    private val uuidx: String,
) {
    suspend fun execute(): ResDorriLioHistoryDetailModel? {
        // The Elvis return stops here with null when the dao finds no row, so no other table is
        // queried.
        val result = viewModel.historyRepository.exerciseResultDao.getResultByUuid(uuidx) ?: return null

        // Locations are fetched by the uuid stored on the result row, and only latitude and
        // longitude are kept.
        val sessions = viewModel.historyRepository.dorriLioLocationDao
            .getByUuid(result.uuid)
            .map { LocationModel(latitude = it.latitude, longitude = it.longitude) }

        // An empty list here gives empty lists below and the JSON string "[]".
        val dataEntries = viewModel.historyRepository.testDataDao.getByUuid(result.uuid)

        val listLactates = mutableListOf<ListLactate>()
        val listHeartRates = mutableListOf<ListHeartRateElement>()
        val stages = mutableListOf<Stage>()
        val ltAnalysisList = mutableListOf<LTAnalysisModel>()

        // Each entry adds exactly one element to each list, so the lists stay index-aligned in the
        // dao's row order; the stage number becomes the string key, e.g. stage 3 gives key "3".
        dataEntries.forEach { entry ->
            listLactates.add(
                ListLactate(key = entry.stage.toString(), value = entry.lactateScore)
            )
            listHeartRates.add(
                ListHeartRateElement(key = entry.stage.toString(), value = entry.smo2Score)
            )
            stages.add(
                Stage(speed = entry.perfSpeed, distance = entry.perfDistance, stage = entry.stage)
            )
            ltAnalysisList.add(
                LTAnalysisModel(
                    stage = entry.stage,
                    isNext = entry.analysisIsNext,
                    lactate = entry.analysisLactate,
                    speed = entry.analysisSpeed,
                    onset = entry.analysisOnset,
                    threshold = entry.analysisThreshold
                )
            )
        }

        // Default Gson throws IllegalArgumentException on NaN or infinite doubles; the fallback
        // writes them as NaN or Infinity literals instead of failing.
        val ltAnalysisString = try {
            Gson().toJson(ltAnalysisList)
        } catch (e: Exception) {
            GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(ltAnalysisList)
        }

        // The id is fixed at -1 rather than taken from the stored row, stage rows go to stageInfo
        // and lactateInfo, and listLactates receives a new empty list.
        return ResDorriLioHistoryDetailModel(
            id = -1,
            testTypeId = result.testTypeId,
            stage = result.stage,
            totalDuration = result.totalDuration,
            totalDistance = result.totalDistance,
            onset = result.onset,
            mol = result.mol,
            smo2Min = result.smo2Min,
            smo2Max = result.smo2Max,
            smo2Avg = result.smo2Avg,
            hrAvgMin = result.heartRateMin,
            hrAvgMax = result.heartRateMax,
            hrAvgAvg = result.heartRateAvg,
            speedMin = result.speedMin,
            speedMax = result.speedMax,
            speedAvg = result.speedAvg,
            createdAt = result.createdAt,
            userId = result.memberId,
            listHeartRates = listHeartRates,
            listLactates = ArrayList(),
            locations = sessions,
            stageInfo = stages,
            lactateInfo = listLactates,
            ltAnalysis = ltAnalysisString,
            bleDataFile = result.bleDataFile,
            lastOnset = result.lastOnset,
            protocolType = result.protocolType,
            uuid = result.uuid,
        )
    }
}
