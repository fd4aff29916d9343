/*
 * Publishes a response to speedResult. A failed response is passed on unchanged, and a successful
 * one is passed on with its data parsed by DataSourceJob on the IO dispatcher.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastFourWeeksResultJob(
    private val model: ResBaseModel,
    private val viewModel: SearchExerciseResultViewModel
) {
    suspend operator fun invoke() {
        // success may be null; only true counts, so null takes the failure path.
        if (model.success != true) {
            viewModel.speedResult.value = model
            return
        }
        val sourceModel = withContext(Dispatchers.IO) {
            DataSourceJob(model)()
        }
        viewModel.speedResult.value = model.withData(sourceModel)
    }
}
