package forgetpassword

import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity

/**
 * OK on the "mail sent" dialog: closes the screen.
 */
class ForgetPasswordDialogCallback(private val activity: ForgetPasswordActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
