/*
 * Starts a Facebook login from the register screen. It clears the view's selection, gives the
 * activity a fresh callback manager, requests email and public profile read permission, and sends
 * the login outcome to a FacebookLoginCallback.
 */
package app.register

import android.view.View
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.norvalia.repace.features.register.RegisterActivity

class FacebookLoginAction(
    private val view: View,
    private val activity: RegisterActivity
) : Function0<Unit> {
    override fun invoke() {
        view.isSelected = false
        activity.callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
        LoginManager.getInstance().registerCallback(activity.callbackManager, FacebookLoginCallback(activity))
    }
}
