package fitness

import android.widget.Button
import android.widget.TextView
import com.norvalia.repace.R
import views.setTextColorRes

/** Gives a dialog's main button the app's enabled look: the btn_enable background, white text. */
fun Button.styleButton() {
    setBackgroundResource(R.drawable.btn_enable)
    setTextColorRes(R.color.white)
}

/** Gives a dialog's body text the app's primary text colour. */
fun TextView.styleText() {
    setTextColorRes(R.color.colorTextPrimary)
}
