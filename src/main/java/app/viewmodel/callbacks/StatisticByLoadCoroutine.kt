/*
 * Publishes a statistics response to statisticResult. An unsuccessful response goes out unchanged.
 * A successful one first has its data replaced by the ResStatisticModel that processStatistic
 * builds on the IO dispatcher, which may be null.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResStatisticModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.setEvent

object StatisticByLoadCoroutine {
    object StatisticByFetchCoroutine {
        suspend operator fun invoke(baseModel: ResBaseModel, viewModel: StatisticByViewModel): ResStatisticModel? {
            return viewModel.processStatistic(
                baseModel
            )
        }
    }

    suspend operator fun invoke(baseModel: ResBaseModel, viewModel: StatisticByViewModel) {

        // A null success is treated like false, because only an exact true takes the processing
        // path.
        if (baseModel.success != true) {
            viewModel.statisticResult.setEvent(baseModel)
        } else {
            val model = withContext(Dispatchers.IO) {
                StatisticByLoadCoroutine.StatisticByFetchCoroutine(baseModel, viewModel)
            }

            val newBaseModel = baseModel.withData(model)

            viewModel.statisticResult.setEvent(newBaseModel)
        }
    }
}
