package utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Miles per kilometer. */
private const val MILES_PER_KILOMETER = 0.621371

/**
 * Kilometers (or km/h) to miles (or mph), rounded half up to two decimals: 10.0 gives 6.21.
 * Null gives 0.0.
 */
fun toImperial(kilometers: Double?): Double {
    if (kilometers == null) return 0.0
    return BigDecimal(kilometers * MILES_PER_KILOMETER).setScale(2, RoundingMode.HALF_UP).toDouble()
}
