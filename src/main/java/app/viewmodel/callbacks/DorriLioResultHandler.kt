/*
 * Routes the response to a submitted PayloadLTResult: fold sends a Failure to
 * DorriLioResultFailureLambda and a ResBaseModel to DorriLioResultResponseHandler.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel

internal class DorriLioResultHandler(
  private val viewModel: DorriLioResultViewModel,
  private val result: PayloadLTResult
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    // Both branches get the same result reference held here, so whichever one runs still sees the
    // submitted payload.
    either.fold(DorriLioResultFailureLambda(viewModel, result), DorriLioResultResponseHandler(viewModel, result))
  }
}
