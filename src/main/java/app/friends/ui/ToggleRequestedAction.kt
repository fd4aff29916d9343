/*
 * Flips the model's requested flag: false becomes true and true becomes false.
 */
package app.friends.ui

import com.norvalia.repace.model.FriendAddModel

class ToggleRequestedAction(val model: FriendAddModel) : Function0<Unit> {
    override fun invoke() {
        model.requested = !model.requested
    }
}
