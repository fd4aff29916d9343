package app.pairing

import com.norvalia.repace.features.pairing.PairingActivity

/** 지연 실행: 스캔 완료 처리 또는 화면 종료 */
class PairingDelayedTask(
    private val activity: PairingActivity,
    private val action: Int // 0=SHOW SCAN COMPLETE, 그 외=FINISH
) : Runnable {

    override fun run() {
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        when (action) {
            0 -> {
                // The task runs after a delay, so it skips the update and stopScan once the screen
                // is no longer active.
                if (activity.isActive()) {
                    activity.showScanComplete()
                    PairingActivity.stopScan()
                }
            }
            else -> {
                // Any nonzero action finishes the screen without an activity check.
                activity.finish()
            }
        }
    }
}
