/*
 * Loads the signed-in member's locally stored exercise results and maps each row into the same
 * history model used for results from the server.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import database.AppPreferences

class LtLatestResultsLocalCoroutine(private val viewModel: DorriLioHistoryViewModel, private val count: Int) {
    suspend fun execute(): List<ResAllDorriLioHistoryModel> {
        // The member id comes from the stored user info and is converted to Long for the DAO
        // query.
        val memberId: Long = AppPreferences.getUserInfo().id.toLong()
        val entities = viewModel.historyRepository.exerciseResultDao.getResultsByMember(memberId, count)
        // Each mapped row gets id -1, and both createdAt and date carry the row's creation time.
        return entities.map { e ->
            ResAllDorriLioHistoryModel(
                id = -1,
                createdAt = e.createdAt,
                smo2Avg = e.smo2Avg,
                totalDistance = e.totalDistance,
                totalDuration = e.totalDuration,
                speedMax = e.speedMax,
                speedAvg = e.speedAvg,
                lastOnset = e.lastOnset,
                uuid = e.uuid,
                // Not sent yet: the detail screen finds it on the device by this uuid.
                ltIdPref = e.uuid,
                date = e.createdAt,
                stage = e.stage,
                lactateOnset = e.onset
            )
        }.toList()
    }
}
