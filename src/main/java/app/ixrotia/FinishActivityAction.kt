/*
 * No-argument callback that finishes the given device update activity.
 */
package app.ixrotia

import com.norvalia.repace.features.update.DeviceUpdateActivity

class FinishActivityAction(private val activity: DeviceUpdateActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
