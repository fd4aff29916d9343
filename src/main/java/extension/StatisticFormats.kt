package extension

/** "-" for a missing or zero value, otherwise the value rounded to a whole number: 71.6 gives "72". */
fun formatAverage(value: Number?): String {
    if (value == null || value.toDouble() == 0.0) return "-"
    return Math.round(value.toDouble()).toString()
}

/** At least two digits: 5 gives "05", 0 gives "00", 12 gives "12". */
fun formatTwoDigits(value: Int): String = value.toString().padStart(2, '0')

/** Two digits for a time's minutes or seconds after a larger part: 5 gives "05", 0 gives "00". */
fun formatDigits(value: Int): String = formatTwoDigits(value)
