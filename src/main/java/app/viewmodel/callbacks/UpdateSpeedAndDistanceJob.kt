/*
 * Derives speed and distance from recorded test locations. It saves the distance to preferences
 * and the speed through the heart rate DAO on the IO dispatcher, then posts both as a pair wrapped
 * in an Event.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import app.exresult.entity.ExerciseSpeedEntry
import app.exresult.entity.TestLocationEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import database.AppPreferences
import fitness.ViewUtils
import event.Event

suspend fun updateSpeedAndDistanceJob(points: List<TestLocationEntry>, viewModel: ExerciseTestViewModel) {
    try {
        val location = emptyList<TestLocationEntry>().plus(points)
        // With no locations, nothing is calculated, saved or posted.
        if (location.isEmpty()) {
            return
        }
        val (speed, distance) = ViewUtils.calculateSpeedAndDistance(location)
        withContext(Dispatchers.IO) {
            AppPreferences.saveTotalDistance(distance)
            viewModel.repository.heartRateDao.updateHeartRate(ExerciseSpeedEntry(data = speed))
        }
        viewModel.pairLiveData.postValue(Event(Pair(speed, distance)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
