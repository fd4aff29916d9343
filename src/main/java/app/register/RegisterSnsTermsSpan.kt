/*
 * A clickable text span on the social sign-up screen that opens the terms of use screen. The
 * intent is built from the text view's context and started by the activity.
 */
package app.register

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.norvalia.repace.features.register.RegisterSnsActivity
import com.norvalia.repace.features.register.TermsOfUseActitity

class RegisterSnsTermsSpan(private val activity: RegisterSnsActivity, private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(textView.context, TermsOfUseActitity::class.java)
        activity.startActivity(intent)
    }
}
