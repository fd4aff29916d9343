/*
 * Withdraws a pending friend request and reverts the row locally, mirroring AddFriendAction. It
 * clears isSocialConnect, sends the model's id through cancelRequestViewModel's use case, then
 * calls LiveDataExtensions.toggleMember with a ToggleRequestedUndoAction.
 */
package app.friends.ui

import adapters.FriendAddAdapter
import app.viewmodel.callbacks.CancelRequestFriendResultHandler
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendAddModel
import app.util.LiveDataExtensions
import logging.Logger
import kotlin.jvm.internal.Ref
import androidx.lifecycle.viewModelScope

/**
 * The adapter is read from selectedRef when the tap happens, not when the action is built.
 */
class CancelRequestAction(val activity: FriendsActivity, val items: List<FriendAddModel>, val selectedRef: Ref.ObjectRef<FriendAddAdapter>) : Function1<FriendAddModel, Unit> {
    /** The screen hands over the adapter it shows. */
    constructor(activity: FriendsActivity, items: List<FriendAddModel>, adapter: FriendAddAdapter) :
        this(activity, items, Ref.ObjectRef<FriendAddAdapter>().also { it.element = adapter })

    override fun invoke(model: FriendAddModel) {
        activity.isSocialConnect = false
        activity.showProgress(false)
        val viewModel = activity.cancelRequestViewModel
        // The id goes to the use case as is, while AddFriendAction wraps it in a request model.
        viewModel.useCase.invoke(model.id, viewModel.viewModelScope, CancelRequestFriendResultHandler(viewModel))
        Logger.log("CancleRequest")
        LiveDataExtensions.toggleMember(items, model, selectedRef.element,
            ToggleRequestedUndoAction(model)
        )
    }
}
