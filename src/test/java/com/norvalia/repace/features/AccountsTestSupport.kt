package com.norvalia.repace.features

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.norvalia.repace.AppDriver
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.model.RequestRegisterModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test-side helpers for the account screens: the server stand-in for the class, waiting for its
 * replies, following the screens a click opens.
 */
abstract class AccountsTestSupport : ServerTestBase() {
    /** Registers [email] on the server without keeping its sign-in; [nickname] set on the account. */
    fun account(email: String, password: String = "secret123", nickname: String? = null): stubs.server.Accounts.User {
        runBlocking {
            AppDriver.component.networkModule.authRequestUseCase(3)
                .execute(RequestRegisterModel(email, password, "android", ""))
        }
        return server.accounts.userByEmail(email).also { if (nickname != null) it.nickname = nickname }
    }

    /** Runs the main looper while the server answers, until [done] holds (at most 30 s of wall time, for a loaded machine). */
    fun waitFor(what: String = "the screen", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (done()) return
            AppDriver.idle(20)
            Thread.sleep(20)
        }
        if (!done()) error("timed out waiting for $what")
    }

    /**
     * The app's screen [from] starts next, once the server has answered. Started intents without a
     * component (the system's permission request the main screen makes for Bluetooth) are passed over.
     */
    fun nextFrom(from: Activity): Activity {
        var intent: android.content.Intent? = null
        waitFor("${from.javaClass.simpleName} to open a screen") {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }.also { intent = it } != null
        }
        val clazz = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(clazz, intent).setup().get()
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    fun Activity.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
        AppDriver.idle()
    }

    /** Presses OK on the dialog shown last (an AlertDialog, or a dialog with a btnRight). */
    fun okLatestDialog() {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        if (dialog is android.app.AlertDialog) dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        else dialog.findViewById<View>(com.norvalia.repace.R.id.btnRight).performClick()
        AppDriver.idle()
    }

    /** The texts of the app's confirm dialog while [activity] shows it, else null. */
    fun confirmDialogTexts(activity: Activity): List<String>? =
        ((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("ConfirmDialog") as androidx.fragment.app.DialogFragment?)
            ?.dialog?.window?.decorView?.let { AppDriver.texts(it) }

    /** Presses OK on the app's confirm dialog. */
    fun okConfirmDialog(activity: Activity) {
        ((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("ConfirmDialog") as androidx.fragment.app.DialogFragment)
            .dialog!!.findViewById<View>(com.norvalia.repace.R.id.dialog_btnOK).performClick()
        AppDriver.idle()
    }

    /** The resource [view]'s background was made from. */
    fun backgroundOf(view: View): Int = shadowOf(view.background).createdFromResId

    /**
     * Google sign-in as its activity answers the app (the sign-in service is not reached here): an
     * account with an id token, which the server stand-in takes as the provider's proof.
     */
    fun googleSignInResult(idToken: String, name: String): android.content.Intent =
        android.content.Intent().putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(
            "google-$idToken", idToken, null, name, null, null, null, Long.MAX_VALUE / 1000, "user", emptySet<com.google.android.gms.common.api.Scope>()))

    /** Facebook login as its activity answers the app (the service is not reached here): a token result for [userId]. */
    fun facebookLoginResult(userId: String, accessToken: String): android.content.Intent {
        val appId = com.facebook.FacebookSdk.getApplicationId()
        val permissions = setOf("email", "public_profile")
        val request = com.facebook.login.LoginClient.Request(com.facebook.login.LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
            com.facebook.login.DefaultAudience.FRIENDS, "rerequest", appId, "auth-1")
        val token = com.facebook.AccessToken(accessToken, appId, userId, permissions, null, null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null)
        return android.content.Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, com.facebook.login.LoginClient.Result.createTokenResult(request, token))
    }

    fun Activity.texts(): List<String> = AppDriver.texts(this)
}
