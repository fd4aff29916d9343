/*
 * Splits an exercise-guide response with fold: a Failure goes to ExerciseGuideFailureHandler and a
 * ResBaseModel to ExerciseGuideValidateHandler, both for this view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseGuideViewModel

internal class ExerciseGuideHandler(
  private val viewModel: ExerciseGuideViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    either.fold(ExerciseGuideFailureHandler(viewModel), ExerciseGuideValidateHandler(viewModel))
  }
}
