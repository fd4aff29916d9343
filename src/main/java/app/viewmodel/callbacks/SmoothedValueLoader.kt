/*
 * Suspends to read all allSmo2Dao summaries and returns their smo2 values in query order.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseResultViewModel

suspend fun smoothedValueLoader(viewModel: ExerciseResultViewModel): List<Double> {
    return viewModel.localStore.allSmo2Dao.getAllSummaries().map { it.smo2 }
}
