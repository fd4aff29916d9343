package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

/**
 * By fold's argument order, failures go to SearchFailureRef and results to
 * SearchExerciseAvgResultRef.
 */
internal class SearchExerciseResultObserver3(private val viewModel: SearchExerciseResultViewModel) : Function1<Either<*, *>, Unit> {
    override fun invoke(it: Either<*, *>) {
        it.fold(SearchFailureRef(viewModel), SearchExerciseAvgResultRef(viewModel))
    }
}
