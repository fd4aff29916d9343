/*
 * Loads a stored exercise result by its local id and turns it into detail data for the view model.
 * The DAO lookup and exerciseResultInfoCoroutine both run on the IO dispatcher. The detail model
 * is then built, and the info published, back on the calling context.
 */
package app.viewmodel.callbacks

import app.exresult.entity.ResultEntry
import app.network.error.ServerError
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.setEvent

object ExerciseDetailPrepareDataCoroutine {
    object ExerciseDetailLocalFetchCoroutine {
        suspend operator fun invoke(localId: String, viewModel: ExerciseDetailViewModel): ResultEntry? {
            return viewModel.services.resultDao.getMemberByUuid(localId)
        }
    }
    suspend operator fun invoke(viewModel: ExerciseDetailViewModel, localId: String) {

        val localExercise = withContext(Dispatchers.IO) {
            ExerciseDetailLocalFetchCoroutine.invoke(localId, viewModel)
        }

        // When no stored row matches the id, the miss is reported through handleFailure as a
        // ServerError, and nothing is published.
        if (localExercise == null) {
            viewModel.handleFailure(ServerError())
        } else {

            val info = withContext(Dispatchers.IO) {
                viewModel.exerciseResultInfoCoroutine(localExercise)
            }

            viewModel.buildDetailModel(info)
            viewModel.mutableResultInfo.setEvent(info)
        }
    }
}
