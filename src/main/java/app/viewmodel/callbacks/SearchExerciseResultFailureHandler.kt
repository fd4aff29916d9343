/*
 * Failure callback that passes the Failure directly to the search view model's handleFailure,
 * without launching a coroutine.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

internal class SearchExerciseResultFailureHandler(private val viewModel: SearchExerciseResultViewModel) : Function1<Failure, Unit> {
    override fun invoke(it: Failure) {
        viewModel.handleFailure(it)
    }
}
