/*
 * Clears the given view's selected state when invoked as a no-argument function.
 */
package app.register

import android.view.View

class DeselectViewAction(private val view: View) : Function0<Unit> {
    override fun invoke() {
        view.isSelected = false
    }
}
