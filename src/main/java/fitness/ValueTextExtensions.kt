package fitness

import android.view.View
import android.widget.TextView
import util.setSpeedText
import views.setOnClick
import views.setVisible

/** Shows a speed-like value (km/h kept internally) in the given unit system, one decimal. */
fun TextView.setValueText(value: Double, unit: String?) = setSpeedText(value, unit)

/** VISIBLE when [visible], else GONE. */
fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

/** Runs [action] on every click. */
fun View.onClick(action: () -> Unit) = setOnClick(action)
