/*
 * A (Failure) -> Unit object bound to one SearchFriendViewModel, forwarding every failure to that
 * view model's handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchFriendViewModel

/** [SearchFriendViewModel] Failure 수신 이름 있는 참조 */
class SearchFriendFailureRef(
    private val viewModel: SearchFriendViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
