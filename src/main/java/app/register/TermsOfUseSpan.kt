/*
 * Makes a piece of text clickable so that tapping it opens the terms of use screen from the
 * register activity.
 */
package app.register

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.norvalia.repace.features.register.RegisterActivity
import com.norvalia.repace.features.register.TermsOfUseActitity

class TermsOfUseSpan(private val activity: RegisterActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, TermsOfUseActitity::class.java))
    }
}
