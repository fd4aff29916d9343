/*
 * Drives sign-in from the welcome screen by email, Google and Facebook, then checks which screen
 * follows and what the device kept. Each test reaches the login screen through loginScreen. The
 * tests that expect success then look up the stored token among the test server's accounts, which
 * proves the sign-in produced that user. The social tests feed the sign-in screen's result back
 * with receiveResult before waiting for the next screen.
 */
package com.norvalia.repace.features.login

import android.app.Activity
import android.widget.Button
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.features.AccountsTestSupport
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in from the welcome screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : AccountsTestSupport() {

    /**
     * Launches the app and takes the first screen it starts as the welcome screen. It then taps
     * the welcome screen's login button and casts whatever opens next to LoginActivity, so the
     * cast throws if the button leads anywhere else.
     */
    private fun loginScreen(): LoginActivity {
        val welcome = nextFrom(AppDriver.launch())
        welcome.click(R.id.btnWelcomeLogin)
        return nextFrom(welcome) as LoginActivity
    }

    @Test
    fun emailLoginStoresTheSignInLoadsTheSettingAndGoesToMain() {
        val user = account("login@example.com", nickname = "runner")
        val login = loginScreen()
        val button = login.findViewById<Button>(R.id.btnLogin)
        // The login button is enabled only once both the email and the password fields hold text;
        // the email alone still leaves it disabled.
        assertFalse(button.isEnabled)
        login.type(R.id.edtEmail, "login@example.com")
        assertFalse(button.isEnabled)
        login.type(R.id.edtPassword, "secret123")
        assertTrue(button.isEnabled)
        login.click(R.id.btnLogin)

        assertEquals("MainActivity", nextFrom(login).javaClass.simpleName)
        // The token saved on the device maps back to the seeded account, so the app stored the
        // token the server issued for this user.
        assertEquals(user, server.accounts.userByToken(AppPreferences.getToken()))
        // The user info saved in preferences carries the account's nickname, not just the token.
        assertEquals("runner", AppPreferences.getUserInfo().nickname)
    }

    @Test
    fun anAccountWithoutANicknameGoesToTheNicknameScreen() {
        account("nonick@example.com")
        val login = loginScreen()
        login.type(R.id.edtEmail, "nonick@example.com")
        login.type(R.id.edtPassword, "secret123")
        login.click(R.id.btnLogin)
        // An account created without a nickname is routed to NickNameActivity instead of the main
        // screen.
        assertEquals("NickNameActivity", nextFrom(login).javaClass.simpleName)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        account("wrong@example.com")
        val login = loginScreen()
        login.type(R.id.edtEmail, "wrong@example.com")
        login.type(R.id.edtPassword, "secret999")
        login.click(R.id.btnLogin)
        // The toast appears only after the login call answers, so the test waits for any toast
        // before reading its text.
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast())
        assertEquals("", AppPreferences.getToken())
    }

    @Test
    fun googleLoginSignsInWithTheAccountsIdTokenAndGoesToMain() {
        val login = loginScreen()
        login.click(R.id.btnSocialGoogle)
        // The Google button starts a screen for a result, with request code 123, and the same
        // intent is also the next started activity.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(123, request.requestCode)
        assertEquals(request.intent, shadowOf(login).nextStartedActivity)
        // Returns RESULT_OK with sign-in data holding the id token "g-token-1", which the server
        // records as the account's socialId under socialType "google".
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleSignInResult("g-token-1", "Gee"))

        assertEquals("MainActivity", nextFrom(login).javaClass.simpleName)
        val user = server.accounts.userByToken(AppPreferences.getToken())
        assertEquals(listOf("google", "g-token-1"), listOf(user.socialType, user.socialId))
    }

    @Test
    fun facebookLoginSignsInWithTheAccessTokenAndGoesToMain() {
        val login = loginScreen()
        login.click(R.id.btnSocialFacebook)
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(request.intent, shadowOf(login).nextStartedActivity)
        // For Facebook the server keeps the user id "fb-user-1" as socialId, not the access token
        // "fb-token-1".
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, facebookLoginResult("fb-user-1", "fb-token-1"))

        assertEquals("MainActivity", nextFrom(login).javaClass.simpleName)
        val user = server.accounts.userByToken(AppPreferences.getToken())
        assertEquals(listOf("facebook", "fb-user-1"), listOf(user.socialType, user.socialId))
    }
}
