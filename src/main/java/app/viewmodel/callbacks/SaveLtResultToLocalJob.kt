package app.viewmodel.callbacks

import app.exresult.entity.DorriLioDataEntry
import app.exresult.entity.DorriLioLocationEntry
import app.exresult.entity.DorriLioResultEntry
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import database.AppPreferences
import fitness.TimeUtils
import logging.Logger
import java.util.Date

/**
 * Keeps a finished LT test on the device before it is uploaded: the raw sensor samples as a JSON
 * file (its path is what a later re-sync reads back, see bleDataFilePathJob), the result row, one
 * data row per stage and the route. The same raw JSON goes into the request's bleData, which the
 * first upload sends to S3. Returns the result row's id (idResultPref), or 0 when saving failed.
 *
 * The request carries no heart rates and no per-stage analysis, so those columns stay 0.
 */
suspend fun SaveLtResultToLocalJob(
    viewModel: DorriLioResultViewModel,
    bleData: List<String>,
    model: RequestDorriLioResultModel,
): Long = try {
    val memberId = AppPreferences.getUserInfo().id.toLong()
    val uuid = "${memberId}_${TimeUtils.FILE_NAME_FORMAT.format(Date())}"
    val file = writeResultFile(RepaceApplication.instance, "lt_$uuid.json", bleData)
    model.bleData = file.readText()
    val id = viewModel.localStore.exerciseResultDao.insert(
        DorriLioResultEntry(
            0, uuid, 0, memberId, model.testTypeId, model.stage, model.totalDuration,
            model.totalDistance, model.onset, model.mol, model.smo2Min, model.smo2Max, model.smo2Avg,
            0, 0, 0, model.speedMin, model.speedMax, model.speedAvg, model.lastOnset,
            model.protocolType, 0, model.serialNo.orEmpty(), file.absolutePath, model.createdAt, 0, ""
        )
    )
    // Chart series are keyed by the stage number as text.
    viewModel.localStore.testDataDao.insertAll(model.stageInfo.map { stage ->
        DorriLioDataEntry(
            0, uuid, stage.stage, stage.speed, stage.distance,
            model.listLactate.firstOrNull { it.name == stage.stage.toString() }?.score ?: 0.0,
            model.listSmo2.firstOrNull { it.name == stage.stage.toString() }?.score ?: 0.0,
            0, 0.0, 0.0, 0.0, 0.0
        )
    })
    viewModel.localStore.dorriLioLocationDao.insertAll(model.listLocation.map {
        DorriLioLocationEntry(0, uuid, it.latitude ?: 0.0, it.longitude ?: 0.0)
    })
    id
} catch (e: Exception) {
    Logger.log("SaveLtResultToLocalJob ${e.message}")
    0L
}
