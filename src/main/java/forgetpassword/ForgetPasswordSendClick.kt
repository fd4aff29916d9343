package forgetpassword

import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity

/**
 * The send button: shows progress and asks for a reset mail to the trimmed email.
 */
class ForgetPasswordSendClick(private val activity: ForgetPasswordActivity) : () -> Unit {
    override fun invoke() {
        activity.sendResetMail()
    }
}
