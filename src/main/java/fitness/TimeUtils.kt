/*
 * Converts durations and dates to and from display strings. The duration formatters pad each field
 * to two digits. The formatters are shared single instances reused by callers. The ISO and
 * file-name patterns are fixed to UTC, while the date-only pattern follows the device's default
 * time zone.
 */
package fitness

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtils {
    val ISO_FORMAT: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /** A calendar date, as the exercise screens note their start day. */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    val FILE_NAME_FORMAT: SimpleDateFormat =
        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * Takes milliseconds. Seconds are the remainder after whole minutes, so 125000 ms gives "02 :
     * 05". Minutes are not capped at 59.
     */
    fun formatMinutesSeconds(d: Long): String {
        var seconds = TimeUnit.MILLISECONDS.toSeconds(d) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(d)
        )
        val minutes = TimeUnit.MILLISECONDS.toMinutes(d)
        val strSeconds = (if (seconds >= 10) "" else "0") + seconds
        val strMinutes = (if (minutes >= 10) "" else "0") + minutes
        return "$strMinutes : $strSeconds"
    }

    fun formatSeconds(d: Long): String {
        val value = TimeUnit.MILLISECONDS.toSeconds(d) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(d)
        )
        return if (value >= 10) "$value" else "0${value}"
    }

    /**
     * Takes whole seconds, not milliseconds: 3725 gives hour 1 and remainder 125, so the result is
     * "01:02:05". Hours above 99 print in full.
     */
    fun formatHms(d: Long): String {
        var d = d
        val hour = d / 3600
        d = d % 3600
        val minute = (d / 60).toInt()
        val second = (d % 60).toInt()

        return ((if (hour > 9) hour else "0" + hour).toString() + ":" + (if (minute > 9) minute else "0$minute") + ":" +
                (if (second > 9) second else "0$second"))
    }

    fun nowUtc(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US).time

    /**
     * A parse failure or a null result yields the current time instead of an error.
     */
    fun parseIsoDate(isoString: String): Date = try {
        ISO_FORMAT.parse(isoString) ?: Date()
    } catch (e: Exception) {
        Date()
    }

    /**
     * Only a value with exactly three colon-separated parts is reversed, so "a:b:c" becomes
     * "c:b:a". Any other value is returned unchanged.
     */
    fun reverseColonParts(value: String): String {
        val valueSplis = ArrayList(value.split(":"))
        if (valueSplis.size > 0 && valueSplis.size == 3) {
            valueSplis.reverse()
            return valueSplis.joinToString(":")
        }

        return value
    }
}
