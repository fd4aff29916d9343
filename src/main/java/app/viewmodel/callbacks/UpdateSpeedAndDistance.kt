/*
 * Computes speed and distance from location entries, then stores the distance in preferences and
 * the speed through heartRateDao on the IO dispatcher, then publishes both as an event.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import app.exresult.entity.ExerciseSpeedEntry
import app.exresult.entity.TestLocationEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.computeSpeedAndDistance
import extensions.setEvent

suspend fun updateSpeedAndDistance(locationList: List<TestLocationEntry>,
                                   viewModel: DorriLioViewModel
)
{
    try {
        // toList makes a copy, so the computation below works on a fixed list.
        val list = locationList.toList()
        // With no entries, nothing is saved and no event is sent.
        if (list.isEmpty())
            return

        val (speed,distance) = computeSpeedAndDistance(list)
        withContext(Dispatchers.IO) {
            AppPreferences.saveTotalDistance(distance)
            viewModel.repo.heartRateDao.updateHeartRate(
                ExerciseSpeedEntry(
                    data = speed
                )
            )
        }
        viewModel.speedAndDistance.setEvent(Pair(speed, distance))
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
