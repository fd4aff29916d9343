package formatting

import java.util.Locale

object TimeFormatter {
    /** Milliseconds as minutes and seconds, "mm:ss" (300000 gives "05:00"). */
    fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
