/*
 * Suspends to turn each row of locationDao.getAllActivities into a LocationModel with its
 * latitude, longitude and time, keeping the query's order.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.LocationModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel

suspend fun locationListLoader(viewModel: ExerciseResultViewModel): List<LocationModel> {
    return viewModel.localStore.locationDao.getAllActivities().map { LocationModel(it.latitude, it.longitude, it.time) }
}
