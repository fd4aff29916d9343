/*
 * When a popup closes, resets the open state of all three spinners, indexes 0 to 2, whichever one
 * opened it.
 */
package preference

import android.widget.PopupWindow
import com.norvalia.repace.features.preference.PreferenceActivity

class PopupDismissListener(
    private val activity: PreferenceActivity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.updateSpinnerState(0, false)
        activity.updateSpinnerState(1, false)
        activity.updateSpinnerState(2, false)
    }
}
