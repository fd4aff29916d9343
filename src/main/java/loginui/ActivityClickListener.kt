package loginui

import android.content.Intent
import android.view.View
import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity
import com.norvalia.repace.features.login.LoginActivity

/**
 * Kind 0 (the toolbar back button) closes the login screen; any other kind opens the
 * forgotten-password screen.
 */
class ActivityClickListener(
    private val activity: LoginActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.startActivity(Intent(activity, ForgetPasswordActivity::class.java))
        }
    }
}
