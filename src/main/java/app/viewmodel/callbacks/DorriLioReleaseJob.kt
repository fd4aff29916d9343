package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel

/**
 * Only hands the view model to DorriLioViewModel.loadTestData.
 */
internal suspend fun dorriLioReleaseJob(viewModel: DorriLioViewModel) {
    viewModel.loadTestData()
}
