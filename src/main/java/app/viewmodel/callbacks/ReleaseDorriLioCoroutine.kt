/*
 * Suspending wrapper that only calls the view model's loadTestData.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel

internal suspend fun DorriLioViewModel.releaseDorriLioCoroutine() {
    loadTestData()
}
