package loginui

import android.view.View
import app.binding.ActivityLoginBinding
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.norvalia.repace.R
import com.norvalia.repace.features.login.LoginActivity
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestSocialLoginModel
import database.AppPreferences

/**
 * The login screen's buttons. Kind 0 sends the email login, kind 1 starts Google sign-in (its
 * result comes back to LoginActivity.onActivityResult with request code 123), kind 2 starts
 * Facebook login. Both social logins end in LoginRegisterSocialViewModel.loginSocial.
 */
class ButtonClickListener(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.showProgress(false)
                // The email is trimmed, the password is sent as typed.
                activity.loginViewModel.login(
                    RequestLoginModel(
                        binding.edtEmail.text.toString().trim(),
                        binding.edtPassword.text.toString(),
                        "android",
                        AppPreferences.getDeviceToken()
                    )
                )
            }
            1 -> {
                // The id token is what the server checks, so it is requested with the web client id.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                activity.signInClient = GoogleSignIn.getClient(activity, options)
                @Suppress("DEPRECATION")
                activity.startActivityForResult(activity.signInClient.signInIntent, 123)
            }
            else -> {
                val loginManager = LoginManager.getInstance()
                loginManager.registerCallback(activity.callbackManager, FacebookLoginResult(activity))
                loginManager.logInWithReadPermissions(activity, listOf("email", "public_profile"))
            }
        }
    }

    /**
     * Sends the Facebook user id and access token to the server the way the Google branch sends
     * its id token; a cancel or an error only shows a toast.
     */
    private class FacebookLoginResult(private val activity: LoginActivity) : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            val accessToken = result.accessToken
            activity.showProgress(false)
            activity.loginRegisterSocialViewModel.loginSocial(
                RequestSocialLoginModel(
                    accessToken.userId,
                    "",
                    "facebook",
                    "",
                    "android",
                    accessToken.token,
                    AppPreferences.getDeviceToken()
                )
            )
        }

        override fun onCancel() {
            activity.showToast(activity.getString(R.string.fb_login_cancelled))
        }

        override fun onError(error: FacebookException) {
            activity.showToast(activity.getString(R.string.fb_login_cancelled) + ": $error")
        }
    }
}
