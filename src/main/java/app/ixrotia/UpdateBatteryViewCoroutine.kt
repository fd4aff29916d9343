/*
 * Suspend lambda that writes the battery percentage and icon into the update activity's header,
 * but only while that text is visible.
 */
package app.ixrotia

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.ContainerBinding
import com.norvalia.repace.features.update.DeviceUpdateActivity
import kotlinx.coroutines.CoroutineScope

class UpdateBatteryViewCoroutine(private val activity: DeviceUpdateActivity, private val batteryPercent: Int, private val drawable: Drawable?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val textView = (activity.binding as ContainerBinding).contentInclude.batteryText
        if (textView.getVisibility() == View.VISIBLE) {
            // Values of -1 or less clear the text; for example, 57 shows as "57%".
            textView.setText(if (this.batteryPercent > -1) "${this.batteryPercent}%" else "")
            // The drawable goes above the text, and a null drawable leaves the current icon in
            // place.
            if (this.drawable != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null as Drawable?, this.drawable, null as Drawable?, null as Drawable?)
            }
        }
    }
}
