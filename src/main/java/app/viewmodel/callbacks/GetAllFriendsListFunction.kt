/*
 * Success callback that copies success, msg, responseCode and data into a new ResBaseModel and
 * sets it on the view model's mutableResult for observers.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FriendsListViewModel

class GetAllFriendsListFunction(private val viewModel: FriendsListViewModel) :
    (ResBaseModel) -> Unit {
    override fun invoke(list: ResBaseModel) {
        viewModel.mutableResult.setValue(
            ResBaseModel(
                list.success,
                list.msg,
                list.responseCode,
                list.data
            )
        )
    }
}
