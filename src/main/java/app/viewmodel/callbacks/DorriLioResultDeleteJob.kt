/*
 * Deletes a stored result together with its test-data and location rows, matched by the result's
 * uuid, through viewModel.localStore. An unknown id returns quietly, and any exception is printed
 * and swallowed.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioResultViewModel

internal suspend fun dorriLioResultDeleteJob(viewModel: DorriLioResultViewModel, resultId: Long) {
    try {
        val exercise = viewModel.localStore.exerciseResultDao.getResultById(resultId)
        if (exercise == null) return

        // Remove everything tied to the result's uuid, then the result itself
        viewModel.localStore.testDataDao.deleteByUuid(exercise.uuid)
        viewModel.localStore.dorriLioLocationDao.deleteByUuid(exercise.uuid)
        viewModel.localStore.exerciseResultDao.deleteResultById(resultId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
