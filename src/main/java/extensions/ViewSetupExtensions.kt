package extensions

import android.view.View

/**
 * Readies a settings block for use: shown and enabled. (A guess from its one caller, the
 * preference screen's menu of spinner rows.)
 */
fun View.setupView() {
    visibility = View.VISIBLE
    isEnabled = true
}
