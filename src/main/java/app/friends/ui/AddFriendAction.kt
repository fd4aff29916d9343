/*
 * Sends a friend request for the tapped suggestion and updates the list locally. It clears
 * isSocialConnect and passes a RequestAddFriendModel with the model's id to addFriendViewModel's
 * use case. It then calls LiveDataExtensions.toggleMember with a ToggleRequestedAction.
 */
package app.friends.ui

import adapters.FriendAddAdapter
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendAddModel
import com.norvalia.repace.model.RequestAddFriendModel
import app.viewmodel.callbacks.AddFriendObserver
import app.util.LiveDataExtensions
import logging.Logger
import kotlin.jvm.internal.Ref
import androidx.lifecycle.viewModelScope

/**
 * selectedRef is read at each tap, so whichever adapter its element holds at that moment receives
 * the toggle.
 */
class AddFriendAction(val activity: FriendsActivity, val items: List<FriendAddModel>, val selectedRef: Ref.ObjectRef<FriendAddAdapter>) : Function1<FriendAddModel, Unit> {
    /** The screen hands over the adapter it shows. */
    constructor(activity: FriendsActivity, items: List<FriendAddModel>, adapter: FriendAddAdapter) :
        this(activity, items, Ref.ObjectRef<FriendAddAdapter>().also { it.element = adapter })

    override fun invoke(model: FriendAddModel) {
        activity.isSocialConnect = false
        Logger.log("Request " + model.id)
        activity.showProgress(false)
        val viewModel = activity.addFriendViewModel
        val request = RequestAddFriendModel(model.id)
        // Runs in viewModelScope, so the request is cancelled if that ViewModel is cleared; the
        // local toggle below does not wait for its result.
        viewModel.useCase.invoke(request, viewModel.viewModelScope, AddFriendObserver(viewModel))
        LiveDataExtensions.toggleMember(items, model, selectedRef.element,
            ToggleRequestedAction(model))
    }
}
