/*
 * Wraps activity.finish() as a no-argument function object so it can be passed as a callback.
 */
package app.friends.ui

import com.norvalia.repace.features.friends.FriendsActivity

class FinishActivityAction(val activity: FriendsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
