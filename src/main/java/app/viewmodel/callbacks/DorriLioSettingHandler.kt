/*
 * Turns the Either from a DorriLio setting request into view-model updates by folding it over two
 * function objects that share one DorriLioSettingViewModel.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

/**
 * Routes failures to DorriLioSettingFailureRef and successes to DorriLioSettingPutHandler for
 * mutableStopResult.
 */
internal class DorriLioSettingHandler(
  private val viewModel: DorriLioSettingViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    // New branch handlers are built on every call; the only state they hold is the view model
    // reference.
    either.fold(DorriLioSettingFailureRef(viewModel), DorriLioSettingPutHandler(viewModel))
  }
}
