/*
 * Updates a seek bar's floating value label as the bar moves. In half-step mode the label shows
 * progress divided by two; otherwise it shows progress itself. Either way, the top value gains a
 * "+", and the label is kept centred over the thumb.
 */
package app.dorriLio.ui

import android.widget.SeekBar
import android.widget.TextView
import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment

class SettingSeekBarListener(
    private val fragment: DorriLioSettingFragment,
    private val halfStep: Int,
    private val maxValue: Int,
    private val valueLabel: TextView
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        fragment.updateLabel()

        val thumb = seekBar?.thumb
        val xOnScreen = (if (seekBar == null || thumb == null || thumb.bounds == null) null else thumb.bounds)?.centerX()
        if (halfStep == 0) {
            // Each progress step is half a unit, shown with up to three decimals
            val value = (Math.round(progress.toDouble() / 2 * 1000.0) / 1000.0).toString()

            when {
                // With maxValue 10, a progress of 20 is the top of the bar and reads "10+".
                progress == maxValue * 2 -> {
                    valueLabel.text = "${progress.div(2)}+"
                }
                // Whole values drop the decimal: progress 6 gives "3.0", shown as "3", while
                // progress 7 stays "3.5".
                value.endsWith(".0") -> {
                    valueLabel.text = "${progress.div(2)}"
                } else -> {
                    valueLabel.text = value
                }
            }
        } else {
            valueLabel.text = if (progress == maxValue) "$progress+" else "$progress"
        }

        // The label's left edge is placed so its centre sits on the thumb's centre, then shifted
        // right by toPx(16).
        valueLabel.x = (xOnScreen!! - valueLabel.width / 2 + fragment.toPx(16)).toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.updateLabel()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
