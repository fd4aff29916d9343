/*
 * Splits a height-weight response with fold: a Failure goes to HeightWeightFailureHandler and a
 * ResBaseModel to HeightWeightGetHandler, both for this view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.HeightWeightViewModel

internal class HeightWeightHandler(
  private val viewModel: HeightWeightViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    either.fold(HeightWeightFailureHandler(viewModel), HeightWeightGetHandler(viewModel))
  }
}
