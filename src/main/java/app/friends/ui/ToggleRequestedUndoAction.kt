/*
 * Flips requested exactly as ToggleRequestedAction does, so running it after that action restores
 * the original value.
 */
package app.friends.ui

import com.norvalia.repace.model.FriendAddModel

class ToggleRequestedUndoAction(val model: FriendAddModel) : Function0<Unit> {
    override fun invoke() {
        model.requested = !model.requested
    }

}
