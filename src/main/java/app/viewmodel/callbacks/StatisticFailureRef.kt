/*
 * Failure callback that passes the failure unchanged to the statistics view model's handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.StatisticByViewModel

internal class StatisticFailureRef(private val viewModel: StatisticByViewModel) :
    Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        viewModel.handleFailure(p1)
    }
}
