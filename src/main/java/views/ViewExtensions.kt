package views

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Makes the view gone. */
fun View.hide() {
    visibility = View.GONE
}

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Visible when [visible] is true, gone otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets the text color from the color resource [res]. */
fun TextView.setTextColorRes(@ColorRes res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

/** Runs [action] on every click. */
fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Clicks closer than this to the last handled one are ignored by [setOnSingleClickListener]. */
private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/**
 * Runs [action] on a click, ignoring further clicks within [SINGLE_CLICK_INTERVAL_MS] of the last
 * one handled, so a double tap acts once.
 */
fun View.setOnSingleClickListener(action: () -> Unit) {
    var lastClick = -SINGLE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}
