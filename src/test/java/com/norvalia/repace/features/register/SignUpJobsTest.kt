/*
 * Tests sign-up from the welcome screen. The email path is followed through the nickname,
 * additional info and tutorial screens to the main screen. The Google and Facebook paths are
 * followed from a faked sign-in result to the nickname screen. The policy links are also checked
 * against the text the server returns. Every test starts at the register screen reached from the
 * welcome screen, and the server's stored account is checked against the token the device saved.
 */
package com.norvalia.repace.features.register

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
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

/** Signing up from the welcome screen: email, nickname, additional info, tutorial; the policy pages. */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest : AccountsTestSupport() {

    private fun registerScreen(): RegisterActivity {
        val welcome = nextFrom(AppDriver.launch())
        welcome.click(R.id.btnWelcomeSignUp)
        return nextFrom(welcome) as RegisterActivity
    }

    @Test
    fun emailSignUpThroughNicknameAndAdditionalInfoToTheTutorialAndMain() {
        val register = registerScreen()
        register.type(R.id.edtEmail, "new@example.com")
        register.type(R.id.edtPassword, "secret123")
        register.type(R.id.edtConfirmPassword, "secret123")
        // With valid email and passwords, the register button stays disabled until the agreement
        // box is checked.
        assertFalse(register.findViewById<Button>(R.id.btnRegister).isEnabled)
        register.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        register.click(R.id.btnRegister)

        val nickname = nextFrom(register)
        // The surrounding spaces are trimmed: both the greeting and the stored nickname read
        // "Miler".
        nickname.type(R.id.edtNickname, " Miler ")
        // The first click only checks the nickname; once the check succeeds the button's label
        // turns to "next", and the second click moves on.
        nickname.click(R.id.btnNickname)
        waitFor("the nickname check") { nickname.findViewById<Button>(R.id.btnNickname).text == nickname.getString(R.string.btn_next) }
        nickname.click(R.id.btnNickname)

        val info = nextFrom(nickname)
        assertEquals("AdditionalInfoActivity", info.javaClass.simpleName)
        // No values are typed; each picker is accepted as it opens, and its starting values lead
        // to the stored 1990-01-01, male, 170 and 60.
        for (field in listOf(R.id.edtBirthday, R.id.edtGender, R.id.edtHeight, R.id.edtWeight)) {
            info.click(field)
            okLatestDialog()
        }
        assertTrue(info.findViewById<Button>(R.id.btnNext).isEnabled)
        info.click(R.id.btnNext)

        val tutorial = nextFrom(info)
        assertEquals("TutorialActivity", tutorial.javaClass.simpleName)
        tutorial.click(R.id.tvSkip)
        val main = nextFrom(tutorial)
        assertEquals("MainActivity", main.javaClass.simpleName)
        assertEquals("Hello, Miler", main.findViewById<TextView>(R.id.tvHomeGreeting).text.toString())

        val user = server.accounts.userByEmail("new@example.com")
        // The token the device saved must belong to the newly registered account.
        assertEquals(user, server.accounts.userByToken(AppPreferences.getToken()))
        assertEquals("Miler", user.nickname)
        // Only the date part (the first 10 characters) is compared, so any time part the server
        // adds does not matter.
        assertEquals("1990-01-01", user.birthday.take(10))
        assertEquals(listOf("male", 170.0, 60.0), listOf(user.gender, user.height, user.weight))
    }

    @Test
    fun theTermsAndPrivacyLinksShowTheServersPolicyText() {
        val register = registerScreen()
        val agree = register.findViewById<TextView>(R.id.tvAgree).text as Spanned
        // The spans are clicked in the order they appear in the agreement text, and each opens a
        // page whose WebView loads the server's policy text.
        val pages = agree.getSpans(0, agree.length, ClickableSpan::class.java).map { span ->
            span.onClick(register.findViewById(R.id.tvAgree))
            val page = nextFrom(register)
            waitFor("the policy text") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
            page.javaClass.simpleName to shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        }
        // The class names are matched exactly as they are spelled.
        assertEquals(listOf("TermsOfUseActitity", "PrivacyPolicyActivity"), pages.map { it.first })
        assertTrue(pages[0].second, pages[0].second.contains("Terms"))
        assertTrue(pages[1].second, pages[1].second.contains("Privacy"))
    }

    @Test
    fun googleSignUpRegistersTheAccountAfterTheTermsAndAsksForANickname() {
        val register = registerScreen()
        register.click(R.id.btnSocialGoogle)
        // A confirm dialog comes before the provider's sign-in; the request for a result must be
        // the same start as the activity started next.
        okConfirmDialog(register)
        val request = shadowOf(register).nextStartedActivityForResult
        assertEquals(request.intent, shadowOf(register).nextStartedActivity)
        // A faked Google result with token g-token-2 is fed back; it is then stored as the
        // account's social id.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, googleSignInResult("g-token-2", "Gee"))

        val sns = nextFrom(register)
        assertEquals("RegisterSnsActivity", sns.javaClass.simpleName)
        sns.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        sns.click(R.id.btnRegister)
        assertEquals("NickNameActivity", nextFrom(sns).javaClass.simpleName)
        val user = server.accounts.userByToken(AppPreferences.getToken())
        assertEquals(listOf("google", "g-token-2"), listOf(user.socialType, user.socialId))
    }

    @Test
    fun facebookSignUpRegistersTheAccountAfterTheTermsAndAsksForANickname() {
        val register = registerScreen()
        register.click(R.id.btnSocialFacebook)
        okConfirmDialog(register)
        val request = shadowOf(register).nextStartedActivityForResult
        assertEquals(request.intent, shadowOf(register).nextStartedActivity)
        // Unlike Google, the Facebook result carries a user id and an access token, and the user
        // id becomes the stored social id.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, facebookLoginResult("fb-user-2", "fb-token-2"))

        val sns = nextFrom(register)
        assertEquals("RegisterSnsActivity", sns.javaClass.simpleName)
        sns.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        sns.click(R.id.btnRegister)
        assertEquals("NickNameActivity", nextFrom(sns).javaClass.simpleName)
        val user = server.accounts.userByToken(AppPreferences.getToken())
        assertEquals(listOf("facebook", "fb-user-2"), listOf(user.socialType, user.socialId))
    }
}
