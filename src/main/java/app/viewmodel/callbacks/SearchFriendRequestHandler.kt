package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchFriendViewModel

/**
 * Success branch of SearchFriendObserver's fold. It sets the value directly instead of posting it.
 */
internal class SearchFriendRequestHandler(private val viewModel: SearchFriendViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(it: ResBaseModel) {
        // Re-emits the response with the remaining field at its default
        viewModel.mutableResult.value = ResBaseModel(it.success, it.msg, it.responseCode, it.data)
    }
}
