package fitness

import android.os.CountDownTimer

/**
 * A countdown that can be cancelled and started again from where it stood: [start] counts
 * [remainingMillis] down on the main thread in steps of [intervalMillis], calling [onTick] with the
 * time left at each step and [onFinish] at zero. Setting [remainingMillis] back to [totalMillis]
 * restores the full length.
 */
abstract class CountdownTimer(
    @JvmField var totalMillis: Long = 30000L,
    private val intervalMillis: Long = 1000L
) {
    @JvmField
    var remainingMillis: Long = totalMillis

    private var timer: CountDownTimer? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start() {
        cancel()
        timer = object : CountDownTimer(remainingMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                this@CountdownTimer.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                remainingMillis = 0L
                this@CountdownTimer.onFinish()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
