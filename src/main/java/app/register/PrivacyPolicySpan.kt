/*
 * Makes a piece of text clickable so that tapping it opens the privacy policy screen from the
 * register activity.
 */
package app.register

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.norvalia.repace.features.register.PrivacyPolicyActivity
import com.norvalia.repace.features.register.RegisterActivity

class PrivacyPolicySpan(private val activity: RegisterActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
    }
}
