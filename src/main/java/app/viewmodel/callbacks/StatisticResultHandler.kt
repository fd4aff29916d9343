/*
 * Callback that folds an Either result, sending a Failure to StatisticFailureRef and a
 * ResBaseModel to StatisticByResultHandler.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import app.format.Either

class StatisticResultHandler(private val viewModel: StatisticByViewModel): Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        // Both handlers are built anew on every invocation.
        result.fold(
            StatisticFailureRef(viewModel),
            StatisticByResultHandler(viewModel)
        )
    }
}
