package extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The distance as the app shows it: rounded half up to two decimals. A value that is not finite
 * gives 0.0, so a pace divided by it stays non-finite and prints as zero.
 */
fun Double.normalizeDistance(): Double =
    if (isInfinite() || isNaN()) 0.0 else BigDecimal(toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
