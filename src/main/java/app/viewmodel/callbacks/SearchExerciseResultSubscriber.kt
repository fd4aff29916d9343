/*
 * Routes an Either result into the view model: fold passes a Failure to
 * SearchExerciseFailureHandler3 and a success value to SearchExerciseLtResultHandler.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchExerciseResultSubscriber(private val viewModel: SearchExerciseResultViewModel) :
    (Either<Failure, Any?>) -> Unit {

    override fun invoke(event: Either<Failure, Any?>) {
        event.fold(
            SearchExerciseFailureHandler3(viewModel),
            SearchExerciseLtResultHandler(viewModel)
        )
    }

}
