/*
 * Turns a statistics response into the search view model's statistic result. Failed responses are
 * posted unchanged; successful ones are posted with their data parsed into a home result model.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ExerciseHomeResultModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import app.format.MeasureFormats.Formatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getExerciseAvgResultJob(response: ResBaseModel, viewModel: SearchExerciseResultViewModel) {
    // Both false and null success count as failure here.
    if (response.success != true) {
        viewModel.statisticResult.postValue(response)
        return
    }
    // Parsing runs on the IO dispatcher, not the caller's context.
    val homeResult = withContext(Dispatchers.IO) {
        Formatter.parseResponse(response, ExerciseHomeResultModel::class.java)
    }
    viewModel.statisticResult.postValue(response.withData(homeResult))
}
