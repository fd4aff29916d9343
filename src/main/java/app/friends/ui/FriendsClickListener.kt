/*
 * Handles the friends screen buttons by an integer code. A code of 0 asks for confirmation before
 * a Facebook login, and any other value, such as 1, opens a share chooser with a store link.
 */
package app.friends.ui

import dialogs.showMessageDialogDefaults
import android.content.Intent
import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity

class FriendsClickListener(val activity: FriendsActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.showMessageDialogDefaults(
                    activity.getString(R.string.title_dialog_facebook_login),
                    activity.getString(R.string.content_dialog_google),
                    onOKClicked = FacebookLoginAction(activity)
                )
            }
            else -> {
                try {
                    val intent = Intent(android.content.Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "RUNMATE")
                    // trimIndent drops the blank first and last lines; because the link line has
                    // no indentation, the common indent is zero and the spaces before the title
                    // stay.
                    val shareMessage = "\n                        RUNMATE\nhttps://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER      \n                        ".trimIndent()
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage)
                    // createChooser makes the system show the app picker every time instead of
                    // using a default share target.
                    activity.startActivity(Intent.createChooser(intent, "RUNMATE"))
                } catch (e: Exception) {
                    // Sharing is best effort; failures are ignored
                }
            }
        }
    }

}
