/*
 * A (Failure) -> Unit object bound to one CancelRequestFriendViewModel; invoking it passes the
 * failure unchanged to that view model's handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.CancelRequestFriendViewModel

/** [CancelRequestFriendViewModel] Failure 수신 이름 있는 참조 */
class CancelRequestFailureRef(
    private val viewModel: CancelRequestFriendViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
