/*
 * Either callback for exercise result searches: fold passes a Left to
 * SearchExerciseResultFailureHandler2 and a Right response to SearchLast4WeeksRef, which launches
 * LastFourWeeksResultJob.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

internal class SearchExerciseResultHandler3(private val viewModel: SearchExerciseResultViewModel) :
    Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(p1: Either<Failure, ResBaseModel>) {
        p1.fold(SearchExerciseResultFailureHandler2(viewModel), SearchLast4WeeksRef(viewModel))
    }
}
