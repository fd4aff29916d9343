/*
 * Drives the forgotten-password screen from app launch through the welcome and login screens and
 * checks both outcomes of sending an email. A registered address gets the sent dialog and appears
 * in the server's list of password resets. An unregistered one marks the email field with the
 * error background and shows the server's message as a toast.
 */
package com.norvalia.repace.features.forgetPassword

import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.features.AccountsTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The forgotten-password screen, opened from the login screen. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordJobsTest : AccountsTestSupport() {

    private fun forgetPasswordScreen(): ForgetPasswordActivity {
        val welcome = nextFrom(AppDriver.launch())
        welcome.click(R.id.btnWelcomeLogin)
        val login = nextFrom(welcome)
        login.click(R.id.tvForgetPassword)
        return nextFrom(login) as ForgetPasswordActivity
    }

    @Test
    fun aKnownEmailGetsTheResetMailAndTheSentDialog() {
        account("forgot@example.com")
        val screen = forgetPasswordScreen()
        // The address is typed with spaces around it, yet the server records it bare, so the
        // screen trims the field before sending.
        screen.type(R.id.edtEmail, " forgot@example.com ")
        screen.click(R.id.btnSend)
        waitFor("the sent dialog") { confirmDialogTexts(screen) != null }
        assertTrue(confirmDialogTexts(screen)!!.contains("We sent you an email with a link to reset your password."))
        assertEquals(listOf("forgot@example.com"), server.accounts.passwordResets())
    }

    @Test
    fun anUnknownEmailMarksTheFieldAndShowsTheServersMessage() {
        val screen = forgetPasswordScreen()
        screen.type(R.id.edtEmail, "nobody@example.com")
        screen.click(R.id.btnSend)
        // The toast is the sign that the failed answer has been handled, so the field's background
        // is only read after it appears.
        waitFor("the field error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(R.drawable.edit_text_bg_error, backgroundOf(screen.findViewById(R.id.tlEmail)))
        assertEquals("No account uses this email", ShadowToast.getTextOfLatestToast())
    }
}
