package extension

import java.util.Locale

/** An SmO2 percentage with one decimal: 61.26 gives "61.3"; "-" for a missing or zero value. */
fun formatSmo2(value: Number?): String {
    if (value == null || value.toDouble() == 0.0) return "-"
    return String.format(Locale.US, "%.1f", value.toDouble())
}
