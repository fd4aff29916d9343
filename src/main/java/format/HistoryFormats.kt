package format

import java.util.Locale

/** SmO2 in percent, one decimal, e.g. 63.45 gives "63.5". */
fun Double.formatSmo2(): String = String.format(Locale.US, "%.1f", this)

/** Heart rate in bpm; no reading (0 or less) shows a dash. */
fun Int.formatHeartRate(): String = if (this > 0) toString() else "-"

/** The SmO2 average of a history row, as formatSmo2 shows it. */
fun Double.toSmO2Text(): String = formatSmo2()

/** The last stage reached of a history row. */
fun Int.toStageText(): String = toString()
