package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import app.exresult.entity.ExerciseSpeedEntry
import app.exresult.entity.LocationEntry2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import database.AppPreferences
import fitness.ViewUtils

suspend fun updateSpeedAndDistanceJob(points: List<LocationEntry2>, viewModel: ExerciseTestViewModel) {
    try {
        // Works on a copy so later changes to the caller's list cannot affect the calculation; an
        // empty list saves and posts nothing.
        val location = emptyList<LocationEntry2>().plus(points)
        if (location.isEmpty()) {
            return
        }
        val (speed, distance) = ViewUtils.calculateSpeedAndDistance(location)
        withContext(Dispatchers.IO) {
            AppPreferences.saveTotalDistance(distance)
            viewModel.repository.heartRateDao.updateHeartRate(ExerciseSpeedEntry(speed))
        }
        viewModel.pairLiveData.postValue(Pair(speed, distance))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
