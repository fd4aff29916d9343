/*
 * Clears the view's selection and launches the activity's Google sign-in intent, so the result
 * comes back to the activity under request code 123.
 */
package app.register

import android.view.View
import com.norvalia.repace.features.register.RegisterActivity

class GoogleSignInAction(
    private val view: View,
    private val activity: RegisterActivity
) : Function0<Unit> {
    override fun invoke() {
        view.isSelected = false
        activity.googleSignInClient.signInIntent.let { intent ->
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, 123)
        }
    }
}
