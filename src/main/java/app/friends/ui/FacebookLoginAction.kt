/*
 * Switches the friends screen into add-friends mode and starts a Facebook login that asks for the
 * public_profile and user_friends read permissions.
 */
package app.friends.ui

import android.view.View
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity

class FacebookLoginAction(val activity: FriendsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.binding.toolbar.titleText.setText(activity.getText(R.string.title_add_friends))
        activity.binding.searchLayout.visibility = View.GONE
        activity.binding.titleText.visibility = View.VISIBLE
        // A fresh manager is stored on the activity on each run, and the SocialLoginCallback below
        // is registered on that same instance.
        activity.callbackManager = CallbackManagerImpl() // Tạo callback manager
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "user_friends"))
        LoginManager.getInstance().registerCallback(activity.callbackManager, SocialLoginCallback(activity))
    }
}
