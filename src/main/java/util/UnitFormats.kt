package util

import android.widget.TextView
import utils.toImperial

/**
 * Rounds to at most one decimal in three steps (three, then two, then one decimal), each step
 * rounding half up the result of the previous one: 1.2449 gives 1.245, 1.25, then 1.3.
 */
fun Double.roundValue(): Double {
    var value = Math.round(this * 1000) / 1000.0
    value = Math.round(value * 100) / 100.0
    return Math.round(value * 10) / 10.0
}

/** [value] in miles when [unit] is "imperial"; any other unit, null included, leaves it as is. */
fun convertUnit(unit: String?, value: Double): Double =
    if (unit == "imperial") toImperial(value) else value

/** Shows a speed given in km/h in the user's unit, with one decimal. */
fun TextView.setSpeedText(speed: Double, unit: String?) {
    text = String.format("%.1f", convertUnit(unit, speed))
}

/** Shows a distance given in km in the user's unit, with two decimals. */
fun TextView.setDistanceText(distance: Double, unit: String?) {
    text = String.format("%.2f", convertUnit(unit, distance))
}
