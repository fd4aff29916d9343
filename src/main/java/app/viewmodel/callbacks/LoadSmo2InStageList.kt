/*
 * Loads every in-stage SmO2 record from the local store as a chart entry; it must be called from a
 * coroutine.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.SmO2ChartModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel

suspend fun ExerciseResultViewModel.loadSmo2InStageList(): List<SmO2ChartModel> {
    return localStore
        .inStageSmo2Dao
        .getAllRecords()
        .map {
            // The stage number becomes the entry's text label, and the score passes through
            // unchanged.
            return@map SmO2ChartModel(it.stage.toString(), it.score)
        }
}
