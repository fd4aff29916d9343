/*
 * Splits a mail-support response with fold: a Failure goes to MailSupportFailureRef and a
 * ResBaseModel to MailSupportGetFaqsRef, both bound to this view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.MailSupportViewModel

internal class MailSupportResultHandler(
  private val viewModel: MailSupportViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    either.fold(MailSupportFailureRef(viewModel), MailSupportGetFaqsRef(viewModel))
  }
}
