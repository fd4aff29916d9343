package app.register

import logging.Logger
import com.facebook.FacebookException
import com.norvalia.repace.R
import com.norvalia.repace.features.register.RegisterActivity

class FacebookLoginCallback(private val activity: RegisterActivity) : k4.m_2<j5.y_2> {

        /**
         * The error path reuses the cancelled message and appends the exception's text.
         */
        override fun a(e: FacebookException) {
            activity.showToast(activity.getString(R.string.fb_login_cancelled) + ": $e")
            if (k4.a_2.b_2.c()) {
                j5.w_2.f.a().c()
            }
        }

        /**
         * Turns the result's token into a credential, signs in through the activity's
         * firebaseAuth, and passes the token and the result to onFacebookSignIn.
         */
        override fun b(result: j5.y_2) {
            val accessToken = result.a
            Logger.log("onSuccess: ${accessToken.z} ${accessToken.A}")
            val credential = m9.e(accessToken.w)
            val task = activity.firebaseAuth.b(credential)
            task.addOnFailureListener(b8.j_2.a) { }
            task.addOnSuccessListener { authResult ->
                activity.onFacebookSignIn(accessToken, authResult)
            }
        }

        override fun onCancel() {
            activity.showToast(activity.getString(R.string.fb_login_cancelled))
        }
    }
