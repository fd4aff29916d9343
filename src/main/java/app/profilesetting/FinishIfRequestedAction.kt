/*
 * A callback that finishes the ChangePasswordActivity only if built with shouldFinish true;
 * otherwise invoking it does nothing.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity

class FinishIfRequestedAction(
    private val shouldFinish: Boolean,
    private val activity: ChangePasswordActivity
) : () -> Unit {
    override fun invoke() {
        if (shouldFinish) activity.finish()
    }
}
