/*
 * Removes a friend by sending the model's id through unFriendViewModel's use case in
 * viewModelScope, with an UnFriendHandler receiving the result.
 */
package app.friends.ui

import app.viewmodel.callbacks.UnFriendHandler
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendListModel
import androidx.lifecycle.viewModelScope

class UnFriendAction(val activity: FriendsActivity, val model: FriendListModel) : Function0<Unit> {
    override fun invoke() {
        activity.showProgress(false)
        val viewModel = activity.unFriendViewModel
        viewModel.useCase.invoke(model.id, viewModel.viewModelScope, UnFriendHandler(viewModel))
    }
}
