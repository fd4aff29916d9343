package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseResultViewModel

/**
 * Returns the data field of every locationDao row; an empty table gives an empty list.
 */
suspend fun repaceDataListLoader(viewModel: ExerciseResultViewModel) =
    viewModel.localStore.locationDao.getAllLocations().map { it.data }
