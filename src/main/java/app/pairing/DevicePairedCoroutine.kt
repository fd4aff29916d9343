/*
 * Runs once a device is connected: switches the pairing screen to its completed state, opens
 * DeviceUpdateActivity with firmware_type "CLOMP", then schedules the pairing screen to close.
 */
package app.pairing

import android.content.Intent
import android.os.Handler
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.features.update.DeviceUpdateActivity
import com.norvalia.repace.R
import views.hide
import views.setTextColorRes

/** 기기 연결 성공 후 UI 상태 업데이트 코루틴 */
class DevicePairedCoroutine(private val activity: PairingActivity) {

    operator fun invoke() {
        activity.showScanComplete()
        val b = activity.binding
        b.tvTitleStatus.text = activity.getString(R.string.connection_complete)
        b.tvTitleStatus.setTextColorRes(R.color.colorEdtFocus)
        b.btnSearchPairing.hide()
        b.tvRemindPairing.hide()
        activity.startActivity(
            Intent(activity, DeviceUpdateActivity::class.java)
                .putExtra(
                    "firmware_type",
                    "CLOMP"
                )
        )

        // PairingDelayedTask with action 1 finishes the activity about 100 ms later, after the
        // update screen has been started.
        Handler(activity.mainLooper).postDelayed(
            PairingDelayedTask(activity, 1),
            100L
        )
    }
}
