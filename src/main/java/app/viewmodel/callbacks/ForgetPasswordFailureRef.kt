/*
 * A (Failure) -> Unit object holding one ForgetPasswordViewModel; each call passes the failure
 * straight to its handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.ForgetPasswordViewModel

/** [ForgetPasswordViewModel] Failure 수신 이름 있는 참조 */
class ForgetPasswordFailureRef(
    private val viewModel: ForgetPasswordViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
