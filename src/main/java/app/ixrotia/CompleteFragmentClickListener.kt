/*
 * Click handler for the update-complete page whose action is fixed by the index it is built with.
 * Index 0 opens the store through the base activity, and any other index finishes that activity.
 */
package app.ixrotia

import android.view.View
import com.norvalia.repace.features.update.DeviceUpdateCompleteFragment

class CompleteFragmentClickListener(private val fragment: DeviceUpdateCompleteFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val baseActivity = fragment.getBaseActivity()
                // With no base activity the click does nothing.
                if (baseActivity != null) {
                    baseActivity.openStore()
                    return
                } else {
                    return
                }
            }
        }
        val baseActivity2 = fragment.getBaseActivity()
        if (baseActivity2 != null) {
            baseActivity2.finish()
        }
    }
}
