/*
 * Routes an Either result for GoalsViewModel: Failure values go to GoalsFailureHandler, and
 * ResBaseModel values go to GoalsHandleGoalRef, which publishes them to mutableResult.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.GoalsViewModel

class GoalsLambda(private val viewModel: GoalsViewModel) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(
            GoalsFailureHandler(viewModel),
            GoalsHandleGoalRef(viewModel)
        )
    }
}
