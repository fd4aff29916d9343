package app.dorriLio.ui

import android.widget.SeekBar

class ProgressRunnable(val mode: Int, val seekBar: SeekBar, val maxValue: Int, val value: Number) : Runnable {
    override fun run() {
        // Mode 0 works in half steps, so the range and progress are doubled
        if (mode == 0) {
            seekBar.max = maxValue * 2
            // Example: maxValue 5 and value 2.5 give max 10 and progress 5.
            seekBar.progress = (value.toString().toDouble() * 2).toInt()
        } else {
            seekBar.max = maxValue
            // The value goes through toString, so a non-integer such as 2.5 throws
            // NumberFormatException here.
            seekBar.progress = value.toString().toInt()
        }
    }
}
