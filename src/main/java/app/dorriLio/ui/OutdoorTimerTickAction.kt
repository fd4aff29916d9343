/*
 * Runs one timer tick of the outdoor test. It counts how many ticks the speed trend has stayed the
 * same, and once that count holds it announces a correction and schedules the session summary. It
 * also flags speeds more than 10% away from the default and redraws the progress ring and elapsed
 * time. All of this state lives on the fragment (speedTrend, prevStatus, stepCount, isStarted), so
 * each tick builds on the one before.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import android.os.Handler
import android.os.Looper
import com.norvalia.repace.viewModel.DorriLioViewModel
import android.view.View
import databinding.FragmentLtTestStartOutdoorBinding as ProgressCardBinding
import com.norvalia.repace.R
import database.AppPreferences
import fitness.TimeUtils
import fitness.ViewUtils

// ── Coroutine block from DorriLioStartOutdoorFragment.onTimerTick ──
class OutdoorTimerTickAction(
    private val fragment: DorriLioStartOutdoorFragment,
    private val elapsedMillis: Long
) {
    fun run() {
        val f = fragment
        val prev = f.speedTrend; f.prevStatus = prev
        // A non-positive elapsed time falls back to a whole five-minute stage.
        f.testDurationMs = if (elapsedMillis > 0) elapsedMillis else DorriLioViewModel.STAGE_MS
        // At 15 matching ticks the count stops growing, and isStarted lets this block run only
        // once.
        if (f.stepCount == 15 && prev == f.computeSpeedTrend()) {
            if (!f.isStarted) {
                f.isStarted = true
                // Announce the speed correction once the trend has held for 15 ticks
                val status = f.prevStatus
                if (AppPreferences.isSoundOn()) {
                    // A status of -1 speaks speed up and 1 speaks speed down. Any other status, or
                    // sound turned off, speaks nothing.
                    if (status == -1) {
                        f.speak(f.getString(R.string.speed_up))
                    } else if (status == 1) {
                        f.speak(f.getString(R.string.speed_down))
                    }
                }
                // The summary is posted to the main looper and appears 15 seconds (15 * 1000 ms)
                // later.
                Handler(Looper.getMainLooper()).postDelayed({
                    f.showSessionSummary()
                }, 15 * 1000L)
            }
        } else if (f.prevStatus == f.computeSpeedTrend()) {
            f.speedTrend = f.computeSpeedTrend(); f.stepCount++
        } else {
            // A changed trend restarts the count from zero.
            f.speedTrend = f.computeSpeedTrend(); f.stepCount = 0
        }
        // With a default of 10 the allowed band is 9 to 11. A speed of 11.5 shows the speed-down
        // hint and 8.5 shows speed-up.
        if (f.currentSpeed > 1.1 * f.defaultSpeed) {
            (f.binding as ProgressCardBinding).statsContainer.visibility = View.VISIBLE
            (f.binding as ProgressCardBinding).footerText.text = f.getString(R.string.speed_down)
            ViewUtils.setTextColorRes((f.binding as ProgressCardBinding).unitText, R.color.colorEdtError)
        } else if (f.currentSpeed < 0.9 * f.defaultSpeed) {
            (f.binding as ProgressCardBinding).statsContainer.visibility = View.VISIBLE
            (f.binding as ProgressCardBinding).footerText.text = f.getString(R.string.speed_up)
            ViewUtils.setTextColorRes((f.binding as ProgressCardBinding).unitText, R.color.colorEdtError)
        } else {
            (f.binding as ProgressCardBinding).statsContainer.visibility = View.INVISIBLE
            ViewUtils.setTextColorRes((f.binding as ProgressCardBinding).unitText, R.color.colorTextPrimary)
        }
        (f.binding as ProgressCardBinding).progressRing.progress =
            (0.8 * ((f.binding as ProgressCardBinding).progressRing.progressMax - elapsedMillis + 900)).toFloat()
        (f.binding as ProgressCardBinding).avgText.text = TimeUtils.formatMinutesSeconds( elapsedMillis)
        f.refreshDisplay()
    }
}
