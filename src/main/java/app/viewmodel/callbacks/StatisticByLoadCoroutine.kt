package app.viewmodel.callbacks

import app.util.LiveDataExtensions
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResStatisticModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StatisticByLoadCoroutine {
    object StatisticByFetchCoroutine {
        suspend operator fun invoke(baseModel: ResBaseModel, viewModel: StatisticByViewModel): ResStatisticModel? {
            return StatisticByViewModel.processStatistic(
                baseModel, viewModel
            )
        }
    }

    suspend operator fun invoke(baseModel: ResBaseModel, viewModel: StatisticByViewModel) {

        // A null success counts as failure. The response is published unchanged, without
        // processing.
        if (baseModel.success != true) {
            LiveDataExtensions.setValue(viewModel.statisticResult, baseModel)
        } else {
            // processStatistic runs on the IO dispatcher. Its result may be null, and withData
            // then carries null.
            val model = withContext(Dispatchers.IO) {
                StatisticByLoadCoroutine.StatisticByFetchCoroutine(baseModel, viewModel)
            }

            val newBaseModel = baseModel.withData(model)

            LiveDataExtensions.setValue(viewModel.statisticResult, newBaseModel)
        }
    }
}
