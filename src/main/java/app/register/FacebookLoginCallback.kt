/*
 * Handles the outcome of a Facebook login for the register screen. A success turns the Facebook
 * access token into a Firebase credential and signs in with the activity's Firebase auth. On
 * sign-in success it hands the token and auth result back to the activity. Errors and cancels only
 * show a toast.
 */
package app.register

import logging.Logger
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FacebookAuthProvider
import com.norvalia.repace.R
import com.norvalia.repace.features.register.RegisterActivity

class FacebookLoginCallback(private val activity: RegisterActivity) : FacebookCallback<LoginResult> {

        override fun onError(e: FacebookException) {
            activity.showToast(activity.getString(R.string.fb_login_cancelled) + ": $e")
            // After an error, any Facebook session that is still active is logged out so the next
            // attempt starts without it.
            if (AccessToken.isCurrentAccessTokenActive()) {
                LoginManager.getInstance().logOut()
            }
        }

        override fun onSuccess(result: LoginResult) {
            val accessToken = result.accessToken
            Logger.log("onSuccess: ${accessToken.applicationId} ${accessToken.userId}")
            val credential = FacebookAuthProvider.getCredential(accessToken.token)
            val task = activity.firebaseAuth.signInWithCredential(credential)
            // A failed Firebase sign-in is not reported to the user here.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { }
            task.addOnSuccessListener { authResult ->
                activity.onFacebookSignIn(accessToken, authResult)
            }
        }

        override fun onCancel() {
            activity.showToast(activity.getString(R.string.fb_login_cancelled))
        }
    }
