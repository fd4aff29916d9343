/*
 * Suspends to collect the data value of each heartRateDao.getAllHeartRates row, in query order.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseResultViewModel

suspend fun speedListLoader(viewModel: ExerciseResultViewModel): List<Double> {
    return viewModel.localStore.heartRateDao.getAllHeartRates().map { it.data }
}
