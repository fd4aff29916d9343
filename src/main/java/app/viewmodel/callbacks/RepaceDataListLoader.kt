package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseResultViewModel

/**
 * Returns the data field of every repaceDao row; an empty table gives an empty list.
 */
suspend fun repaceDataListLoader(viewModel: ExerciseResultViewModel) =
    viewModel.localStore.repaceDao.getAllLocations().map { it.data }
