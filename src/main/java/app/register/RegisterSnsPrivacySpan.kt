/*
 * A clickable text span on the social sign-up screen that opens the privacy policy screen. The
 * intent is built from the text view's context but started by the activity.
 */
package app.register

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.norvalia.repace.features.register.PrivacyPolicyActivity
import com.norvalia.repace.features.register.RegisterSnsActivity

class RegisterSnsPrivacySpan(private val activity: RegisterSnsActivity, private val textView: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(textView.context, PrivacyPolicyActivity::class.java)
            activity.startActivity(intent)
        }
    }
