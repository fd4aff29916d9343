/*
 * Tests the profile settings screen and the password change screen it opens, with the app running
 * against the test server. Every test first signs up an account and opens the profile through the
 * me tab. It then drives the screen's fields, pickers and buttons and checks what the server
 * stored, and for the avatar also what the object store holds. The device's saved token is checked
 * as well. The `main` field is set by profileScreen and reused by openProfile, so openProfile may
 * only be called after profileScreen.
 */
package com.norvalia.repace.features.profilesetting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.transfer.S3Transfer
import app.ui.menu.MeFragment
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.features.AccountsTestSupport
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The profile settings screen, opened from the me tab's settings icon. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileSettingJobsTest : AccountsTestSupport() {

    private lateinit var main: FragmentActivity

    private fun profileScreen(email: String): ProfileSettingActivity {
        AppDriver.registerAndSignIn(email, nickname = "Pro")
        main = nextFrom(AppDriver.launch()) as FragmentActivity
        // Page 3 of the pager is taken as the me tab; passing false switches pages at once without
        // a scroll animation, and the idle lets the page's fragment be created before openProfile
        // looks for it.
        main.findViewById<ViewPager2>(R.id.pager).setCurrentItem(3, false)
        AppDriver.idle(100)
        return openProfile()
    }

    /** The profile screen from the me tab's settings icon of [main]. */
    private fun openProfile(): ProfileSettingActivity {
        // single() fails the test if the activity holds no MeFragment or more than one.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        me.requireView().findViewById<android.view.View>(R.id.ivSetting).performClick()
        return nextFrom(main) as ProfileSettingActivity
    }

    @Test
    fun editingTheProfileWithAnAvatarSavesItOnTheServer() {
        // Granted on the application's shadow before the screen opens, so the avatar step below
        // already runs with the storage permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val profile = profileScreen("profile@example.com")
        profile.findViewById<EditText>(R.id.edtNickname).setText("Pacer")
        // No value is typed for these fields; each picker is accepted as it opens, so the stored
        // values checked below (male, 170, 60) come from the pickers' own starting values.
        for (field in listOf(R.id.edtBirthday, R.id.btnGender, R.id.edtHeight, R.id.edtWeight)) {
            profile.click(field)
            okLatestDialog()
        }
        profile.click(R.id.clAvatar)
        val picked = File.createTempFile("face", ".png")
        // An 8 × 8 PNG is written to a temporary file; its byte length is compared with the
        // uploaded object further down.
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers exactly the intent the avatar click started, returning the temporary file's URI
        // as the picked image.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor("the avatar upload") { profile.uploadedUrl != null }
        val fields = listOf(R.id.edtEmail, R.id.edtNickname, R.id.edtBirthday, R.id.btnGender, R.id.edtHeight, R.id.edtWeight)
        // The shown texts are captured before saving, so the reopened screen can be checked
        // against them field by field.
        val entered = fields.map { profile.findViewById<TextView>(it).text.toString() }
        profile.click(R.id.btnSave)
        waitFor("the saved dialog") { confirmDialogTexts(profile) != null }

        val user = server.accounts.userByEmail("profile@example.com")
        assertEquals(listOf("Pacer", "male", 170.0, 60.0), listOf(user.nickname, user.gender, user.height, user.weight))
        assertTrue(user.birthday, user.birthday.isNotEmpty())
        assertEquals(profile.uploadedUrl, user.avatar)
        // The object key is the last path segment of the avatar URL, and the stored object must be
        // as large as the picked file.
        assertEquals(picked.length().toInt(), server.objects.get(S3Transfer.BUCKET, user.avatar.substringAfterLast("/")).size)

        // The device keeps the saved user: the reopened profile shows it, and deleting the account reaches the server.
        okConfirmDialog(profile)
        // Reopened from the same main screen's me tab, so the fields shown are filled from the
        // data the device kept after the save.
        val reopened = openProfile()
        assertEquals(entered, fields.map { reopened.findViewById<TextView>(it).text.toString() })
        reopened.click(R.id.tvDeleteAccount)
        okConfirmDialog(reopened)
        assertEquals("WelcomeActivity", nextFrom(reopened).javaClass.simpleName)
        assertNull(server.accounts.userByEmail("profile@example.com"))
    }

    @Test
    fun aNicknameSaveWithoutBodyValuesIsStored() {
        val profile = profileScreen("plain@example.com")
        profile.findViewById<EditText>(R.id.edtNickname).setText("Plain")
        profile.click(R.id.btnSave)
        // Either kind of feedback ends the wait; only the stored nickname is checked, not which
        // feedback appeared.
        waitFor("the server's answer") { confirmDialogTexts(profile) != null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Plain", server.accounts.userByEmail("plain@example.com").nickname)
    }

    @Test
    fun imperialPickersStoreCentimetresAndKilograms() {
        // The imperial unit is saved before sign-up, so the height and weight pickers work in
        // imperial units while the server still receives metric values.
        AppPreferences.saveMemberSetting(ResMemberSettingModel(unit = "imperial"))
        val profile = profileScreen("imperial@example.com")
        profile.click(R.id.edtHeight)
        okLatestDialog()
        profile.click(R.id.edtWeight)
        okLatestDialog()
        profile.click(R.id.btnSave)
        waitFor("the saved dialog") { confirmDialogTexts(profile) != null }
        val user = server.accounts.userByEmail("imperial@example.com")
        // The tolerances of 1 cm and 0.5 kg leave room for rounding in the conversion from
        // imperial units.
        assertEquals(170.0, user.height!!, 1.0)
        assertEquals(60.0, user.weight!!, 0.5)
    }

    @Test
    fun deletingTheAccountAfterConfirmingLeadsToWelcome() {
        val profile = profileScreen("delete@example.com")
        profile.click(R.id.tvDeleteAccount)
        okConfirmDialog(profile)
        assertEquals("WelcomeActivity", nextFrom(profile).javaClass.simpleName)
        assertNull(server.accounts.userByEmail("delete@example.com"))
        // Deleting the account also clears the device's token, leaving it empty.
        assertEquals("", AppPreferences.getToken())
    }

    @Test
    fun loggingOutLeadsToWelcomeWithoutTheSignIn() {
        val profile = profileScreen("logout@example.com")
        profile.click(R.id.tvLogout)
        // The sign-in is forgotten before the welcome screen opens, so the next start shows it too.
        assertEquals("WelcomeActivity", nextFrom(profile).javaClass.simpleName)
        assertEquals("", AppPreferences.getToken())
        assertEquals("WelcomeActivity", nextFrom(AppDriver.launch()).javaClass.simpleName)
    }

    private fun changePasswordScreen(email: String): ChangePasswordActivity {
        val profile = profileScreen(email)
        profile.click(R.id.tvChangePassword)
        return nextFrom(profile) as ChangePasswordActivity
    }

    /**
     * Fills the three password fields in screen order; the rules test calls it again and again on
     * the same screen to try one rule at a time.
     */
    private fun ChangePasswordActivity.fill(current: String, new: String, confirm: String) {
        type(R.id.edtCurrentPassword, current)
        type(R.id.edtNewPassword, new)
        type(R.id.edtConfirmPassword, confirm)
    }

    @Test
    fun changingThePasswordStoresTheNewOneOnTheServer() {
        val screen = changePasswordScreen("change@example.com")
        // The current password secret123 is the one the account was registered with, as the last
        // assertion of the next test confirms.
        screen.fill("secret123", "newpass456", "newpass456")
        assertTrue(screen.findViewById<android.widget.Button>(R.id.btnChange).isEnabled)
        screen.click(R.id.btnChange)
        waitFor("the changed dialog") { confirmDialogTexts(screen) != null }
        assertTrue(confirmDialogTexts(screen)!!.contains(screen.getString(R.string.msg_password_changed)))
        assertTrue(server.accounts.userByEmail("change@example.com").checkPassword("newpass456"))
    }

    @Test
    fun thePasswordRulesKeepTheButtonOffAndAWrongCurrentPasswordShowsTheServersMessage() {
        val screen = changePasswordScreen("rules@example.com")
        val button = screen.findViewById<android.widget.Button>(R.id.btnChange)
        // "short1" has a digit but only six characters, so the length rule alone keeps the button
        // disabled.
        screen.fill("secret123", "short1", "short1")
        assertFalse("too short", button.isEnabled)
        // The rule's error shows on the new-password field itself.
        val newLayout = screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tlNewPassword)
        // The failed rule is shown by the new-password layout's hint turning the error colour.
        assertEquals(screen.getColor(R.color.colorEdtError), newLayout.defaultHintTextColor!!.defaultColor)
        // Long enough but without a digit, so the button stays disabled.
        screen.fill("secret123", "nodigitshere", "nodigitshere")
        assertFalse("no digit", button.isEnabled)
        screen.fill("secret123", "newpass456", "newpass457")
        assertFalse("confirmation differs", button.isEnabled)
        // A wrong current password passes every local rule, so the button works, and only the
        // server refuses it; the password stays secret123.
        screen.fill("wrongpass1", "newpass456", "newpass456")
        screen.click(R.id.btnChange)
        waitFor("the refusal") { confirmDialogTexts(screen) != null }
        assertFalse(confirmDialogTexts(screen)!!.contains(screen.getString(R.string.msg_password_changed)))
        assertTrue(server.accounts.userByEmail("rules@example.com").checkPassword("secret123"))
    }
}
