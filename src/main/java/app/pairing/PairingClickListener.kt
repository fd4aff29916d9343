package app.pairing

import android.view.View
import com.norvalia.repace.features.pairing.PairingActivity

/** 페어링 화면 클릭 처리 (화면 종료 / 블루투스 활성화 요청) */
class PairingClickListener(
    private val activity: PairingActivity,
    private val action: Int // 0=BACK, 그 외=SEARCH
) : View.OnClickListener {

    /**
     * Action 0 closes the screen. Every other value, not just SEARCH, requests Bluetooth.
     */
    override fun onClick(v: View) {
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                // Passed as a reference so Bluetooth is requested only through the permission
                // check.
                activity.checkAndRequestPermissions(activity::requestTurnOnBluetooth)
            }
        }
    }
}
